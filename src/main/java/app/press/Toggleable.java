/*
 * Four-operation contract used as the controller type behind ControllerLocal.
 */
package app.press;

public interface Toggleable {
    void open();


    void close();

    void reset();

    void setEnabled(boolean enabled);
}
