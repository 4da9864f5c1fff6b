/*
 * A type-safe enumeration of the evaluation states of a tree node, made of four shared instances
 * built on zalvaTo.Enum, each holding an int value. The private constructor keeps other instances
 * from being made, and toString maps the value back to its name.
 */
package zalvaTo.constructor;

public class EvalState extends zalvaTo.Enum {

   public static final int NO_EVALUATED_VALUE = 0;
   public static final int COMPLETE_VALUE     = 1;
   public static final int INCOMPLETE_VALUE   = 2;
   public static final int NO_EVALUABLE_VALUE = 3;

   // Instances de l'enumeracio
   public static EvalState NO_EVALUATED = new EvalState(NO_EVALUATED_VALUE);
   public static EvalState COMPLETE     = new EvalState(COMPLETE_VALUE);
   public static EvalState INCOMPLETE   = new EvalState(INCOMPLETE_VALUE);
   public static EvalState NO_EVALUABLE = new EvalState(NO_EVALUABLE_VALUE);

   // Constructor privat
   private EvalState(int value) {
      super(value);
   }

   // Metode que converteix un objecte a String
   @Override
   public String toString() {
     String res;

     switch(getValue()) {
       case NO_EVALUATED_VALUE:
         res = "NO_EVALUATED";
         break;
       case COMPLETE_VALUE:
         res = "COMPLETE";
         break;
       case INCOMPLETE_VALUE:
         res = "INCOMPLETE";
         break;
       case NO_EVALUABLE_VALUE:
         res = "NO_EVALUABLE";
         break;
       default:
         // No instance created here reaches this case; it returns an empty string.
         res = "";
         break;
     }
     return res;
   }
}
