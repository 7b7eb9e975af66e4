package app.core;

/**
 * The target a target provider gives.
 */
public interface TargetInfo {
}
