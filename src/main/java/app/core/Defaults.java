/*
 * Exposes one shared DateParser as an implicitly static final interface constant.
 */
package app.core;

public interface Defaults {

    DateParser DATE_PARSER = new DateParser();
}
