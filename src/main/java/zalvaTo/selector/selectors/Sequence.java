package zalvaTo.selector.selectors;

import java.util.ArrayList;

/**
 * Llista ordenada (en preordre) dels nodes SequenceNode d'un pla de construccio.
 */
public class Sequence extends ArrayList<SequenceNode> {
}
