// Written by hand in the form the data binding compiler generates: the application-level
// mapper that DataBindingUtil uses. It lies beside the runtime stand-ins in stubs/sdk because it
// belongs to the package androidx.databinding; it merges this app's mapper
// (com.selleren.iifans.DataBinderMapperImpl) and, through it, the base adapters mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.selleren.iifans.DataBinderMapperImpl());
  }
}
