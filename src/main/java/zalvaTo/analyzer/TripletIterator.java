/*
 * Walks through every choice of three positions i<j<k of a list in lexicographic order and returns
 * each choice as a new three-element list. When the items are Leg objects, each one is replaced by
 * its getObject() value. For four items the sequence is (0,1,2), (0,1,3), (0,2,3), (1,2,3).
 */
package zalvaTo.analyzer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.graph.Leg;

public class TripletIterator implements Iterator
{
    private List list;
    private int SIZE;
    private int first;
    private int second;
    private int third;

    public TripletIterator(List items)
    {
        SIZE=items.size();
        // With fewer than three items no triplet exists, so construction fails with
        // IllegalArgumentException.
        if(SIZE<3) throw new IllegalArgumentException();
        
        first= 0;
        second=1;
        // third starts equal to second so that the first call to next() raises it to 2 and yields
        // (0,1,2).
        third= 1;
        list=items;
    }

    @Override
    public void remove()
    {}

    @Override
    public boolean hasNext()
    {
        // Returns false once the last triplet, (SIZE-3, SIZE-2, SIZE-1), has been returned. For
        // three items that happens after a single next().
        return ( first!=( SIZE-3 ) || second!=( SIZE-2 ) || third!=( SIZE-1 ) );
    }

    @Override
    public Object next()
    {
        List result=null;

        // Advances like an odometer. It raises third while it can; otherwise it raises second and
        // puts third right after it; otherwise it raises first and resets the other two.
        if(third!=( SIZE-1 ) )
        {
            third++;
            result=getTriplet();
        } else
            if(second!=( SIZE-2 ) )
            {
                second++;
                third=second+1;
                result=getTriplet();
            } else
            {
                first++;
                second=first+1;
                third=second+1;
                result=getTriplet();
            }
        return result;
    }

    private List getTriplet()
    {
        List result=new ArrayList();
        Object o1=list.get(first);
        Object o2=list.get(second);
        Object o3=list.get(third);
        // Only o1's type is checked. If o1 is a Leg, o2 and o3 are cast to Leg as well.
        if(o1 instanceof Leg)
        {
            result.add( ( (Leg)o1 ).getObject() );
            result.add( ( (Leg)o2 ).getObject() );
            result.add( ( (Leg)o3 ).getObject() );
        } else
        {
            result.add(o1);
            result.add(o2);
            result.add(o3);
        }
        return result;
    }
}
