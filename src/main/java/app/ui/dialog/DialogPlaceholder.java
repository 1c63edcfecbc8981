/*
 * Declares an empty final class with no members or behavior.
 */
package app.ui.dialog;

public final class DialogPlaceholder {
}
