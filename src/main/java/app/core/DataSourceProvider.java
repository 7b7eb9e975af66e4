package app.core;

/** Makes the source that cloud videos are read from. */
public interface DataSourceProvider {
    StreamDataSource createFactory();
}
