package app.core;

/**
 * An enum for supported types of models.
 */
public enum ModelType {
  /**
   * Declaration order fixes ordinal(), so inserting a constant shifts every later value.
   */
  UNKNOWN,
  BASE,
  TRANSLATE,
  ENTITY_EXTRACTION,
  CUSTOM,
  DIGITAL_INK,
  TOXICITY_DETECTION,
}
