/*
 * Interface exposing count, index, size, mode and an enabled flag.
 */
package app.core;

public interface Layout2
{
    int getCount();
    
    int getIndex();
    
    int getSize();
    
    int getMode();
    
    boolean isEnabled();
}
