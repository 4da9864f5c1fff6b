/*
 * Holds a current Integer or Double together with optional bounds and a step, and computes the
 * neighbouring values for stepping through numbers. nextValue() and previousValue() only compute
 * the neighbour and leave the current value unchanged, so a caller moves by passing the result
 * back to setValue(). setValue() accepts only the same type as the current value and checks it
 * against the bounds. createIterator() builds a fresh iterator with no bounds for a given number.
 */
package zalvaTo.gUI.view.utils;

public class NumberIterator implements ValueIterator
{

    private Number value;
    private Comparable min;
    private Comparable max;
    private Number step;

    public NumberIterator()
    {
        // The no-argument form starts an Integer iterator at 0 with no bounds and a step of 1; the
        // Double form below steps by 0.1.
        this(new Integer(0),null,null,new Integer(1));
    }
    public NumberIterator(Integer initialValue)
    {
        this(initialValue,null,null,new Integer(1));
    }
    public NumberIterator(Double initialValue)
    {
        this(initialValue,null,null, new Double(.1));
    }
    
    public NumberIterator(Integer initialValue, Integer minValue, Integer maxValue, Integer stepSize)
    {
      value=initialValue;
      min=minValue;
      max=maxValue;
      step=stepSize;
    }
    public NumberIterator(Double initialValue, Double minValue, Double maxValue, Double stepSize)
    {
      value=initialValue;
      min=minValue;
      max=maxValue;
      step=stepSize;
    }

    public void setValue(Object v)
    {
        if (v!=null)
        {
            // The type test uses the current value, so an Integer passed to a Double iterator, or
            // the reverse, falls to the last else and throws.
            if (v instanceof Integer && value instanceof Integer)
            {
                // A null bound means no limit on that side; a value equal to a bound is accepted.
                if (min!=null)
                  if (min.compareTo(((Integer) v))>0)
                     throw new IllegalArgumentException("NumberIterator: new value is lesser than min value");

                if (max!=null)
                  if (max.compareTo(((Integer) v))<0)
                     throw new IllegalArgumentException("NumberIterator: new value is greater than max value");

                value=(Integer) v;
            }
            else if (v instanceof Double && value instanceof Double)
            {                
                if (min!=null)
                  if (min.compareTo(((Double) v))>0)
                     throw new IllegalArgumentException("NumberIterator: new value is lesser than min value");

                if (max!=null)
                  if (max.compareTo(((Double) v))<0)
                     throw new IllegalArgumentException("NumberIterator: new value is greater than max value");
                
                value=(Double) v;
            }
            else
              throw new IllegalArgumentException(new StringBuilder("NumberIterator: new value is not instance of ").append(value.getClass()).toString());
        }
        else
            throw new IllegalArgumentException("NumberIterator: new value is NULL");
    }
    public Object getValue()
    {
         return value;
    }

    public Object nextValue()
    {
        // With no max, the sum is returned unchecked; Integer sums use int arithmetic, so
        // Integer.MAX_VALUE plus 1 wraps to Integer.MIN_VALUE.
        if (max==null)
        {
            if (value instanceof Integer)
                return new Integer(value.intValue()+step.intValue());
            if (value instanceof Double)
                return new Double(value.doubleValue()+step.doubleValue());
        }
        else
        {
            if (value instanceof Integer)
            {
                Integer i=new Integer(value.intValue()+step.intValue());
                // Returns null when the next value would pass max: value 5 with step 1 and max 5
                // gives 6, which is above 5, so the result is null.
                if (i.compareTo(((Integer)max))<=0)
                    return i;
            }
            else if (value instanceof Double)
            {
                Double d=new Double(value.doubleValue()+step.doubleValue());
                if (d.compareTo(((Double)max))<=0)
                    return d;
            }
        }
        // Also reached when value is neither an Integer nor a Double.
        return null;
    }

    public Object previousValue()
    {
        if (min==null)
        {
            if (value instanceof Integer)
                return new Integer(value.intValue()-step.intValue());
            if (value instanceof Double)
                return new Double(value.doubleValue()-step.doubleValue());
        }
        else
        {
            if (value instanceof Integer)
            {
                Integer i=new Integer(value.intValue()-step.intValue());
                // Mirror of nextValue(): value 0 with step 1 and min 0 gives -1, which is below
                // min, so the result is null.
                if (i.compareTo(((Integer)min))>=0)
                    return i;
            }
            else if (value instanceof Double)
            {
                Double d=new Double(value.doubleValue()-step.doubleValue());
                if (d.compareTo(((Double)min))>=0)
                    return d;
            }
        }
        return null;
}

    public ValueIterator createIterator(Object context)
    {
        // The new iterator gets the default step for its type and no bounds; this iterator's min,
        // max and step are not carried over. Any context other than an Integer or a Double gives
        // null.
        if (context instanceof Integer)
            return new NumberIterator((Integer)context);
        else if (context instanceof Double)
            return new NumberIterator((Double)context);
        else
            return null;
    }

    public String toString()
    {
        return value.toString();
    }
}
