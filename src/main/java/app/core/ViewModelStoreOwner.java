/*
 * Interface for objects that return a ClosableCache from getViewModelStore.
 */
package app.core;

public interface  ViewModelStoreOwner {

    ClosableCache getViewModelStore();

}
