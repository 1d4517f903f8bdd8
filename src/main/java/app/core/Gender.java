package app.core;

/**
 *
 * A set of conventional values  for male/female. 
 */
public enum Gender  
{ 
    male, female, unknown;
    /**
     * Returns a new array holding the values of this enum.
     * @return  a new array of the enum values
     */
    @SuppressWarnings("all")
    public static Gender[] copyValues(){
        // Builds a fresh array on each call, so callers may modify it freely.
        return new Gender[] {male, female, unknown};
    }
    
 }
