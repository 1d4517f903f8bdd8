/*
 * Interface whose single method returns a Task supplying the data.
 */
package app.core;

public interface DataSource {

    public abstract Task getData();
}
