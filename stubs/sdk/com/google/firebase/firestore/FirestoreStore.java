// Part of the Firestore stand-in (see FirebaseFirestore): documents by full path, writes, and the
// snapshot listeners that watch documents and queries.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every document lives only in this process, in a TreeMap keyed by full path, so a query reads one
 * collection's direct children as a key range. Unlike Firestore, nothing reaches a server or disk,
 * and a listener's error argument is always null, never a FirebaseFirestoreException.
 */
final class FirestoreStore {
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final FirebaseFirestore firestore;
    private final TreeMap<String, Map<String, Object>> docs = new TreeMap<>();
    private final List<Watch> watches = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    FirestoreStore(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    static String normalize(String path) {
        StringBuilder out = new StringBuilder();
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            if (out.length() > 0) out.append('/');
            out.append(part);
        }
        return out.toString();
    }

    static String parentOf(String path) {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? "" : path.substring(0, slash);
    }

    static String lastSegment(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    static String autoId() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        return id.toString();
    }

    // ---- reads ----

    synchronized DocumentSnapshot read(String docPath) {
        Map<String, Object> data = docs.get(docPath);
        return new DocumentSnapshot(firestore, docPath, data == null ? null : Values.copyMap(data));
    }

    /** The query's documents in query order. */
    synchronized List<QueryDocumentSnapshot> run(Query query) {
        List<QueryDocumentSnapshot> all = new ArrayList<>();
        String prefix = query.collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> e : docs.subMap(prefix, prefix + Character.MAX_VALUE).entrySet()) {
            if (e.getKey().indexOf('/', prefix.length()) >= 0) continue; // in a subcollection
            all.add(new QueryDocumentSnapshot(firestore, e.getKey(), Values.copyMap(e.getValue())));
        }
        return query.apply(all);
    }

    // ---- writes ----

    void set(String docPath, Map<String, Object> data) {
        synchronized (this) {
            docs.put(docPath, data);
        }
        changed(docPath);
    }

    /** Applies field updates (dotted names reach into maps); false when the document is missing. */
    boolean update(String docPath, Map<String, Object> fields) {
        synchronized (this) {
            Map<String, Object> data = docs.get(docPath);
            if (data == null) return false;
            for (Map.Entry<String, Object> e : fields.entrySet()) {
                Values.setField(data, e.getKey(), Values.normalize(e.getValue()));
            }
        }
        changed(docPath);
        return true;
    }

    void delete(String docPath) {
        synchronized (this) {
            docs.remove(docPath);
        }
        changed(docPath);
    }

    void clear() {
        List<String> paths;
        synchronized (this) {
            paths = new ArrayList<>(docs.keySet());
            docs.clear();
        }
        for (String path : paths) changed(path);
    }

    // ---- listeners ----

    private abstract class Watch implements ListenerRegistration {
        volatile boolean active = true;

        abstract void onChanged(String docPath);

        @Override
        public void remove() {
            active = false;
            watches.remove(this);
        }
    }

    private final class DocWatch extends Watch {
        final String path;
        final EventListener<DocumentSnapshot> listener;
        Map<String, Object> last;

        DocWatch(String path, EventListener<DocumentSnapshot> listener) {
            this.path = path;
            this.listener = listener;
        }

        void start() {
            DocumentSnapshot now = read(path);
            last = now.getData();
            post(now);
        }

        @Override
        void onChanged(String docPath) {
            if (!docPath.equals(path)) return;
            DocumentSnapshot now = read(path);
            synchronized (this) {
                Map<String, Object> data = now.getData();
                if (Objects.equals(data, last)) return;
                last = data;
            }
            post(now);
        }

        private void post(DocumentSnapshot snapshot) {
            main.post(() -> {
                if (active) listener.onEvent(snapshot, null);
            });
        }
    }

    private final class QueryWatch extends Watch {
        final Query query;
        final EventListener<QuerySnapshot> listener;
        List<QueryDocumentSnapshot> last = new ArrayList<>();

        QueryWatch(Query query, EventListener<QuerySnapshot> listener) {
            this.query = query;
            this.listener = listener;
        }

        void start() {
            List<QueryDocumentSnapshot> now = run(query);
            last = now;
            post(new QuerySnapshot(query, now, diff(new ArrayList<>(), now)));
        }

        @Override
        void onChanged(String docPath) {
            if (!parentOf(docPath).equals(query.collectionPath)) return;
            List<QueryDocumentSnapshot> now = run(query);
            List<DocumentChange> changes;
            synchronized (this) {
                changes = diff(last, now);
                if (changes.isEmpty()) return;
                last = now;
            }
            post(new QuerySnapshot(query, now, changes));
        }

        private void post(QuerySnapshot snapshot) {
            main.post(() -> {
                if (active) listener.onEvent(snapshot, null);
            });
        }
    }

    /** Removals first, then additions and modifications in the new order. */
    static List<DocumentChange> diff(List<QueryDocumentSnapshot> before, List<QueryDocumentSnapshot> after) {
        Map<String, Integer> oldIndex = new HashMap<>();
        for (int i = 0; i < before.size(); i++) oldIndex.put(before.get(i).getId(), i);
        Map<String, Integer> newIndex = new LinkedHashMap<>();
        for (int i = 0; i < after.size(); i++) newIndex.put(after.get(i).getId(), i);

        List<DocumentChange> changes = new ArrayList<>();
        for (int i = 0; i < before.size(); i++) {
            QueryDocumentSnapshot doc = before.get(i);
            if (!newIndex.containsKey(doc.getId())) {
                changes.add(new DocumentChange(DocumentChange.Type.REMOVED, doc, i, -1));
            }
        }
        for (int i = 0; i < after.size(); i++) {
            QueryDocumentSnapshot doc = after.get(i);
            Integer was = oldIndex.get(doc.getId());
            if (was == null) {
                changes.add(new DocumentChange(DocumentChange.Type.ADDED, doc, -1, i));
            } else if (!Objects.equals(before.get(was).getData(), doc.getData())) {
                changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, doc, was, i));
            }
        }
        return changes;
    }

    ListenerRegistration watchDocument(String path, EventListener<DocumentSnapshot> listener) {
        DocWatch watch = new DocWatch(path, listener);
        watches.add(watch);
        watch.start();
        return watch;
    }

    ListenerRegistration watchQuery(Query query, EventListener<QuerySnapshot> listener) {
        QueryWatch watch = new QueryWatch(query, listener);
        watches.add(watch);
        watch.start();
        return watch;
    }

    private void changed(String docPath) {
        for (Watch watch : watches) {
            if (watch.active) watch.onChanged(docPath);
        }
    }
}
