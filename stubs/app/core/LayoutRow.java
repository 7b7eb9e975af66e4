// Stand-in for the constraint solver's ArrayRow (constraintlayout-core), for the copy LayoutNode
// (its SolverVariable): the row "variable = constantValue + sum of coefficient * node". The served
// ArrayRow's update methods take only the served SolverVariable. A node put into the row is told
// through addRow, a node that leaves it through removeRow.
package app.core;

import androidx.constraintlayout.core.LinearSystem;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LayoutRow {
    private static final float EPSILON = 0.001f;

    private LayoutNode variable;
    private float constantValue;
    private final LinkedHashMap<LayoutNode, Float> variables = new LinkedHashMap<>();
    private boolean isSimpleDefinition;

    /** Replaces the definition's variable in this row by the definition's own terms. */
    public void updateFromRow(LinearSystem system, LayoutRow definition, boolean removeFromDefinition) {
        Float coefficient = variables.remove(definition.variable);
        if (coefficient == null) {
            return;
        }
        if (removeFromDefinition) {
            definition.variable.removeRow(this);
        }
        for (Map.Entry<LayoutNode, Float> term : definition.variables.entrySet()) {
            add(term.getKey(), term.getValue() * coefficient);
        }
        constantValue += definition.constantValue * coefficient;
        markIfSimple(system);
    }

    /** Folds a node whose value is now known (changed) into the constant. */
    public void updateFromNode(LinearSystem system, LayoutNode node, boolean removeFromDefinition) {
        if (node == null || !node.changed) {
            return;
        }
        Float coefficient = variables.remove(node);
        if (coefficient != null) {
            constantValue += node.value * coefficient;
        }
        if (removeFromDefinition) {
            node.removeRow(this);
        }
        markIfSimple(system);
    }

    private void add(LayoutNode node, float coefficient) {
        Float old = variables.get(node);
        float sum = (old == null ? 0.0f : old) + coefficient;
        if (Math.abs(sum) < EPSILON) {
            if (old != null) {
                variables.remove(node);
                node.removeRow(this);
            }
        } else {
            variables.put(node, sum);
            if (old == null) {
                node.addRow(this);
            }
        }
    }

    /** A defined row left with no terms is a plain definition, which the system is told of. */
    private void markIfSimple(LinearSystem system) {
        if (LinearSystem.SIMPLIFY_SYNONYMS && variable != null && variables.isEmpty()) {
            isSimpleDefinition = true;
            system.hasSimpleDefinition = true;
        }
    }
}
