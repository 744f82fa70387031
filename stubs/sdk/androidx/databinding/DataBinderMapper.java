// Stand-in for the data binding runtime (databinding-runtime is not served): maps a layout (id and
// root tag) to its generated binding class. com.selleren.iifans.DataBinderMapperImpl is one.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** The layout id of a root tag such as "layout/webview_0"; 0 when unknown. */
    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /** Mappers of the libraries this one's layouts come with. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
