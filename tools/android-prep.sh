#!/usr/bin/env bash
# Android steps of the plain-Maven build; maven-antrun-plugin runs it in generate-sources.
#   usage: android-prep.sh <project-dir> <build-dir>
# Reads <build>/aar/main.path and <build>/aar/test.path: the AAR files of compile scope and of all scopes,
#   ':'-separated absolute paths written by maven-dependency-plugin:build-classpath (includeTypes=aar).
# 1. unpacks each AAR once into <build>/aar/<group>-<artifact>-<version>/
# 2. classes.jar (+ libs/*.jar) of main AARs -> <build>/classes; of test-only AARs -> <build>/test-classes
# 3. aapt2 (Debian package aapt; its aapt v1 rejects res/navigation and constraintlayout 2.0.x values):
#    compiles app res + each AAR res (cached), links them against the API-29
#    framework-res.apk -> <build>/resources.ap_ (binary resources) and the app's R.java + R.txt
#    (also as androidx.databinding.library.R, the data binding stand-in's R.id.dataBinding);
#    then one R.java per library package, holding the names in that AAR's R.txt (tools/lib-r.awk)
#    AAR assets and the app's assets are merged into <build>/merged-assets
# 4. writes Robolectric's <build>/test-classes/com/android/tools/test_config.properties
set -euo pipefail
proj=$(cd "$1" && pwd); build=$(mkdir -p "$2" && cd "$2" && pwd)
tools=$(cd "$(dirname "$0")" && pwd)
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for tool in aapt2 unzip; do
  command -v $tool >/dev/null || { echo "$tool missing: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }

read_list() { if [ -s "$1" ]; then tr ':' '\n' < "$1" | grep -v '^$' || true; fi; }
mapfile -t main_aars < <(read_list "$build/aar/main.path")
mapfile -t test_aars < <(read_list "$build/aar/test.path")

unpack() {  # $1 = .aar -> prints its directory; unpacks (and compiles its res) only when new
  local f=$1 g d
  g=$(basename "$(dirname "$(dirname "$(dirname "$f")")")")
  d="$build/aar/$g-$(basename "$f" .aar)"
  if [ ! -f "$d/.done" ] || [ "$f" -nt "$d/.done" ]; then
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$f" -d "$d"
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then aapt2 compile --dir "$d/res" -o "$d/res.flata"; fi
    touch "$d/.done"
  fi
  echo "$d"
}
classes_into() {  # $1 = unpacked AAR, $2 = class output dir
  mkdir -p "$2"
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
  done
}
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }

overlays=(); lib_rtxt=()
merged_assets=$build/merged-assets; rm -rf "$merged_assets" && mkdir -p "$merged_assets"
declare -A is_main=()
for f in "${main_aars[@]}"; do
  is_main[$f]=1
  d=$(unpack "$f")
  classes_into "$d" "$build/classes"
  if [ -f "$d/res.flata" ]; then overlays+=(-R "$d/res.flata"); fi
  if [ -s "$d/R.txt" ]; then lib_rtxt+=("$d"); fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$merged_assets/"; fi   # e.g. ThreeTenABP's TZDB.dat
done
for f in "${test_aars[@]}"; do
  if [ -z "${is_main[$f]:-}" ]; then classes_into "$(unpack "$f")" "$build/test-classes"; fi
done

manifest=$proj/src/main/AndroidManifest.xml
app_pkg=$(pkg_of "$manifest")
res=$build/android-res; gen=$build/generated-sources/aapt
rm -rf "$res" "$gen" && mkdir -p "$res" "$gen"
app_res=()
if [ -d "$proj/src/main/res" ]; then
  aapt2 compile --dir "$proj/src/main/res" -o "$res/app.flata"
  app_res=(-R "$res/app.flata")          # last overlay wins: the app over its libraries
fi
if [ -d "$proj/src/main/assets" ]; then cp -r "$proj/src/main/assets/." "$merged_assets/"; fi
assets=(-A "$merged_assets")
aapt2 link -o "$build/resources.ap_" -I "$framework" --manifest "$manifest" \
  --auto-add-overlay --no-version-vectors "${overlays[@]}" "${app_res[@]}" "${assets[@]}" \
  --java "$gen" --extra-packages com.selleren.iifans \
  --extra-packages androidx.databinding.library --output-text-symbols "$res/R.txt"

declare -A done_pkg=([$app_pkg]=1)
for d in "${lib_rtxt[@]}"; do
  p=$(pkg_of "$d/AndroidManifest.xml")
  if [ -n "$p" ] && [ -z "${done_pkg[$p]:-}" ]; then
    done_pkg[$p]=1
    mkdir -p "$gen/${p//.//}"
    awk -v pkg="$p" -f "$tools/lib-r.awk" "$res/R.txt" "$d/R.txt" > "$gen/${p//.//}/R.java"
  fi
done

cfg=$build/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_merged_resources=$proj/src/main/res
android_merged_assets=$merged_assets
android_resource_apk=$build/resources.ap_
android_custom_package=$app_pkg
PROPS
