package app.core;

/** One item of what DepositService answers; no file reads its members. */
public final class ResultItem {
}
