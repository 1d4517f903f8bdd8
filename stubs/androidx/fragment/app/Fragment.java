package androidx.fragment.app;

/**
 * Stand-in for androidx.fragment.app.Fragment (not on Maven Central). The files only extend it
 * and hand it along, so it carries no members of its own.
 */
public class Fragment {
}
