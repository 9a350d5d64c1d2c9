// The mapper that the data binding build step generates for an app: DataBindingUtil instantiates
// androidx.databinding.DataBinderMapperImpl, and this one hands every lookup to the app's own
// mapper (and, through its dependencies, to the library's).
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.quaranix.messenger.android.DataBinderMapperImpl());
  }
}
