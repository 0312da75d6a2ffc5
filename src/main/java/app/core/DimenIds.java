/*
 * Re-exports the m_size_72 dimension id from app.core.R under a stable name.
 */
package app.core;

/**
 * Aliases for R.dimen ids, with R being app.core.R as in the sibling classes.
 */
public final class DimenIds {

    public static final int m_size_72 = R.dimen.m_size_72;
}
