package app.core;

/** Hands a ModelLoaderRegistry the loaders of other model and data classes. */
public interface ModelSource {
    ModelLoader2 getLoader(Class modelClass, Class dataClass);
}
