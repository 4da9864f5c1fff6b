package zendeTix;

/**
 * This class defines the behavior types that we consider in the analysis of
 * dynamic geometry problems. It includes as suitable behavior for dynamic
 * geometry problems not only the piston mechanism but also the pendulum one.
 */
public class BehaviorType extends zalvaTo.Enum {

    public static final int PISTON_VALUE = 0;
    public static final int PENDULUM_VALUE = 1;

    public static final String PISTON_LABEL = "PISTON";
    public static final String PENDULUM_LABEL = "PENDULUM";

    public static BehaviorType PISTON = new BehaviorType(PISTON_VALUE);
    public static BehaviorType PENDULUM = new BehaviorType(PENDULUM_VALUE);

    private BehaviorType(int v) {
        super(v);
    }

    @Override
    public String toString() {
        String res = "";

        // The constructor is private, so PISTON and PENDULUM are the only instances. Any other
        // value would give an empty string.
        switch(getValue()){
            case PISTON_VALUE :
                res = PISTON_LABEL;
                break;
            case PENDULUM_VALUE :
                res = PENDULUM_LABEL;
                break;
        }
        return res;
    }

    /**
     * Labels must match exactly, case included. Any other string gives null, and a null string
     * throws NullPointerException.
     */
    public static BehaviorType get(String s) {

        if (s.compareTo(PISTON_LABEL) == 0)
            return PISTON;
        else if (s.compareTo(PENDULUM_LABEL) == 0)
            return PENDULUM;
        else
            return null;
    }
}
