/*
 * Re-exports the shake_error animation id from app.core.R under a stable name.
 */
package app.core;

/**
 * Aliases for R.anim ids, with R being app.core.R as in the sibling classes.
 */
public final class AnimIds {

    public static final int shake_error = R.anim.shake_error;
}
