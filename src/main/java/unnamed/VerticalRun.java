/*
 * Solves a widget's vertical axis as a small dependency graph. Start and end nodes track its top
 * and bottom edges, a baseline node tracks the baseline, and a dimension node tracks the height.
 * computeDependencies runs first and wires these nodes to the parent's vertical run, to the nodes
 * behind the widget's anchors, or to the horizontal run when the height comes from a ratio. When
 * the height is already known and the widget is measured, links use fixed offsets. Otherwise they
 * scale with the dimension node and register this run for later updates. resolveDependencies then
 * computes percent and ratio heights and places start and end using the vertical bias.
 * applyToWidget copies the resolved start into positionY, and reset or clearResolution discard
 * results so the graph can be solved again.
 */
package unnamed;

import java.util.ArrayList;

public final class VerticalRun extends DependencyRun {
    /**
     * Baseline node; when the widget has a baseline it is linked to start, offset by
     * baselineDistance.
     */
    public DependencyNode baseline;
    /**
     * Created in computeDependencies only for widgets with a baseline. It is passed as the
     * dimension source when the baseline is tied with addDimensionTarget.
     */
    public BaselineRun baselineRun;

    public VerticalRun(ConstraintWidget constraintWidget) {
        super(constraintWidget);
    }

    @Override
    public final void computeDependencies() {
        // Local names: dimensionBehaviour is MATCH_PARENT, dimensionBehaviour2 is FIXED and
        // dimensionBehaviour3 is MATCH_CONSTRAINT. dependencyNode4 is start, dependencyNode3 is
        // end and dependencyNode2 is baseline.
        DependencyNode dependencyNode2 = baseline;
        ConstraintWidget constraintWidget = this.widget;
        boolean z = constraintWidget.measured;
        DimensionState dimensionState = this.dimension;
        // A measured widget gets its height fixed up front, which sends it down the fixed-offset
        // branch further on.
        if (z) {
            dimensionState.resolve(constraintWidget.getHeight());
        }
        boolean z2 = dimensionState.resolved;
        ArrayList arrayList = dimensionState.dependencies;
        ArrayList arrayList2 = dimensionState.targets;
        ConstraintWidget.DimensionBehaviour dimensionBehaviour = ConstraintWidget.DimensionBehaviour.MATCH_PARENT;
        ConstraintWidget.DimensionBehaviour dimensionBehaviour2 = ConstraintWidget.DimensionBehaviour.FIXED;
        ConstraintWidget.DimensionBehaviour dimensionBehaviour3 = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        DependencyNode dependencyNode3 = this.end;
        DependencyNode dependencyNode4 = this.start;
        // The vertical behaviour is read from index 1 of dimensionBehaviours.
        if (!z2) {
            ConstraintWidget constraintWidget1 = this.widget;
            this.behaviour = constraintWidget1.dimensionBehaviours[1];
            if (constraintWidget1.hasBaseline) {
                this.baselineRun = new BaselineRun(this);
            }
            ConstraintWidget.DimensionBehaviour dimensionBehaviour4 = this.behaviour;
            if (dimensionBehaviour4 != dimensionBehaviour3) {
                // MATCH_PARENT under a FIXED-height parent: the height is the parent height minus
                // both margins, and both edges hang off the parent's edges. Example: parent 500,
                // top margin 8 and bottom margin 12 give height 480, with start at parent start +
                // 8 and end at parent end - 12. Nothing else needs wiring, hence the early return.
                if (dimensionBehaviour4 == dimensionBehaviour) {
                    ConstraintWidget constraintWidget2 = this.widget.parent;
                    if (constraintWidget2 != null && constraintWidget2.dimensionBehaviours[1] == dimensionBehaviour2) {
                        int height = constraintWidget2.getHeight() - this.widget.top.getMargin() - this.widget.bottom.getMargin();
                        DependencyRun.addTarget(dependencyNode4, constraintWidget2.verticalRun.start, this.widget.top.getMargin());
                        DependencyRun.addTarget(dependencyNode3, constraintWidget2.verticalRun.end, -this.widget.bottom.getMargin());
                        dimensionState.resolve(height);
                        return;
                    }
                }
                // FIXED takes the widget's own height; MATCH_CONSTRAINT stays unresolved at this
                // point.
                if (dimensionBehaviour4 == dimensionBehaviour2) {
                    dimensionState.resolve(this.widget.getHeight());
                }
            }
        } else if (this.behaviour == dimensionBehaviour) {
            // The height is already resolved but the behaviour is still MATCH_PARENT under a FIXED
            // parent, so only the two edge links are added.
            ConstraintWidget constraintWidget1 = this.widget;
            ConstraintWidget constraintWidget3 = constraintWidget1.parent;
            if (constraintWidget3 != null && constraintWidget3.dimensionBehaviours[1] == dimensionBehaviour2) {
                DependencyRun.addTarget(dependencyNode4, constraintWidget3.verticalRun.start, constraintWidget1.top.getMargin());
                DependencyRun.addTarget(dependencyNode3, constraintWidget3.verticalRun.end, -this.widget.bottom.getMargin());
                return;
            }
        }
        boolean j1 = dimensionState.resolved;
        // Height known and widget measured: edges are linked with fixed offsets that include the
        // height as a plain number. Every path in this branch returns without registering
        // dimension dependencies.
        if (j1) {
            ConstraintWidget constraintWidget1 = this.widget;
            if (constraintWidget1.measured) {
                ConstraintAnchor[] constraintAnchorArr = constraintWidget1.anchors;
                ConstraintAnchor constraintAnchor2 = constraintAnchorArr[2];
                ConstraintAnchor target = constraintAnchor2.target;
                // Both vertical anchors are connected. Inside a vertical chain, only the margins
                // are stored on the nodes. Otherwise each edge links to its anchor's node and both
                // are flagged delegateToRun.
                if (target != null && constraintAnchorArr[3].target != null) {
                    boolean v = constraintWidget1.isInVerticalChain();
                    ConstraintWidget constraintWidget2 = this.widget;
                    if (v) {
                        dependencyNode4.margin = constraintWidget2.anchors[2].getMargin();
                        dependencyNode3.margin = -this.widget.anchors[3].getMargin();
                    } else {
                        DependencyNode h = DependencyRun.getTarget(constraintWidget2.anchors[2]);
                        if (h != null) {
                            DependencyRun.addTarget(dependencyNode4, h, this.widget.anchors[2].getMargin());
                        }
                        DependencyNode h2 = DependencyRun.getTarget(this.widget.anchors[3]);
                        if (h2 != null) {
                            DependencyRun.addTarget(dependencyNode3, h2, -this.widget.anchors[3].getMargin());
                        }
                        dependencyNode4.delegateToRun = true;
                        dependencyNode3.delegateToRun = true;
                    }
                    ConstraintWidget constraintWidget3 = this.widget;
                    if (constraintWidget3.hasBaseline) {
                        DependencyRun.addTarget(dependencyNode2, dependencyNode4, constraintWidget3.baselineDistance);
                        return;
                    }
                    return;
                }
                // Only anchor 2 is connected: start is tied to its target with the margin as
                // offset, and end is tied to start with the height as offset.
                if (target != null) {
                    DependencyNode h3 = DependencyRun.getTarget(constraintAnchor2);
                    if (h3 != null) {
                        DependencyRun.addTarget(dependencyNode4, h3, this.widget.anchors[2].getMargin());
                        DependencyRun.addTarget(dependencyNode3, dependencyNode4, dimensionState.value);
                        ConstraintWidget constraintWidget2 = this.widget;
                        if (constraintWidget2.hasBaseline) {
                            DependencyRun.addTarget(dependencyNode2, dependencyNode4, constraintWidget2.baselineDistance);
                            return;
                        }
                    }
                    return;
                }
                // Only anchor 3 is connected: end is tied to its target with the negated margin,
                // and start is tied to end with the negated height.
                ConstraintAnchor constraintAnchor = constraintAnchorArr[3];
                if (constraintAnchor.target != null) {
                    DependencyNode h4 = DependencyRun.getTarget(constraintAnchor);
                    if (h4 != null) {
                        DependencyRun.addTarget(dependencyNode3, h4, -this.widget.anchors[3].getMargin());
                        DependencyRun.addTarget(dependencyNode4, dependencyNode3, -dimensionState.value);
                    }
                    ConstraintWidget constraintWidget2 = this.widget;
                    if (constraintWidget2.hasBaseline) {
                        DependencyRun.addTarget(dependencyNode2, dependencyNode4, constraintWidget2.baselineDistance);
                        return;
                    }
                    return;
                }
                // Only anchor 4 is connected: baseline follows its target with offset 0, start
                // sits baselineDistance before the baseline, and end sits the height after start.
                ConstraintAnchor constraintAnchor3 = constraintAnchorArr[4];
                if (constraintAnchor3.target != null) {
                    DependencyNode h5 = DependencyRun.getTarget(constraintAnchor3);
                    if (h5 != null) {
                        DependencyRun.addTarget(dependencyNode2, h5, 0);
                        DependencyRun.addTarget(dependencyNode4, dependencyNode2, -this.widget.baselineDistance);
                        DependencyRun.addTarget(dependencyNode3, dependencyNode4, dimensionState.value);
                        return;
                    }
                    return;
                }
                // No vertical connection: a non-guideline widget that has a parent and no center
                // connection is offset from the parent's start by its own y.
                if (!(constraintWidget1 instanceof GuidelineWidget) && constraintWidget1.parent != null
                        && constraintWidget1.getAnchor(ConstraintAnchor.Type.CENTER).target == null) {
                    ConstraintWidget constraintWidget2 = this.widget;
                    DependencyRun.addTarget(dependencyNode4, constraintWidget2.parent.verticalRun.start, constraintWidget2.getY());
                    DependencyRun.addTarget(dependencyNode3, dependencyNode4, dimensionState.value);
                    ConstraintWidget constraintWidget3 = this.widget;
                    if (constraintWidget3.hasBaseline) {
                        DependencyRun.addTarget(dependencyNode2, dependencyNode4, constraintWidget3.baselineDistance);
                        return;
                    }
                }
                return;
            }
        }
        // Height unknown under MATCH_CONSTRAINT. Mode 2 waits on the parent's height node. Mode 3
        // waits on this widget's horizontal dimension, but not inside a vertical chain or when the
        // width also uses mode 3. Either way, start and end become dependents of the dimension.
        if (!j1 && this.behaviour == dimensionBehaviour3) {
            ConstraintWidget constraintWidget1 = this.widget;
            int i6 = constraintWidget1.matchConstraintDefaultHeight;
            if (i6 != 2) {
                if (i6 == 3 && !constraintWidget1.isInVerticalChain()) {
                    ConstraintWidget constraintWidget2 = this.widget;
                    if (constraintWidget2.matchConstraintDefaultWidth != 3) {
                        DependencyNode dependencyNode7 = constraintWidget2.horizontalRun.dimension;
                        arrayList2.add(dependencyNode7);
                        dependencyNode7.dependencies.add(dimensionState);
                        dimensionState.delegateToRun = true;
                        arrayList.add(dependencyNode4);
                        arrayList.add(dependencyNode3);
                    }
                }
            } else {
                ConstraintWidget constraintWidget2 = constraintWidget1.parent;
                if (constraintWidget2 != null) {
                    DependencyNode dependencyNode8 = constraintWidget2.verticalRun.dimension;
                    arrayList2.add(dependencyNode8);
                    dependencyNode8.dependencies.add(dimensionState);
                    dimensionState.delegateToRun = true;
                    arrayList.add(dependencyNode4);
                    arrayList.add(dependencyNode3);
                }
            }
        } else {
            // When the height is known or the behaviour is not MATCH_CONSTRAINT, the dimension
            // only registers this run as a dependent.
            dimensionState.addDependency(this);
        }
        // Wiring for the remaining cases: any offset that involves the height goes through
        // addDimensionTarget with a sign of 1 or -1, so it follows the dimension node once that
        // resolves.
        ConstraintWidget constraintWidget1 = this.widget;
        ConstraintAnchor[] constraintAnchorArr2 = constraintWidget1.anchors;
        ConstraintAnchor constraintAnchor2 = constraintAnchorArr2[2];
        ConstraintAnchor target = constraintAnchor2.target;
        // Both anchors connected outside a chain: the anchors' nodes register this run as a
        // dependent and runType is set to CENTER.
        if (target != null && constraintAnchorArr2[3].target != null) {
            boolean v2 = constraintWidget1.isInVerticalChain();
            ConstraintWidget constraintWidget2 = this.widget;
            if (v2) {
                dependencyNode4.margin = constraintWidget2.anchors[2].getMargin();
                dependencyNode3.margin = -this.widget.anchors[3].getMargin();
            } else {
                DependencyNode h6 = DependencyRun.getTarget(constraintWidget2.anchors[2]);
                DependencyNode h7 = DependencyRun.getTarget(this.widget.anchors[3]);
                if (h6 != null) {
                    h6.addDependency(this);
                }
                if (h7 != null) {
                    h7.addDependency(this);
                }
                this.runType = DependencyRun.RunType.CENTER;
            }
            if (this.widget.hasBaseline) {
                addDimensionTarget(dependencyNode2, dependencyNode4, 1, this.baselineRun);
            }
        } else if (target != null) {
            DependencyNode h8 = DependencyRun.getTarget(constraintAnchor2);
            if (h8 != null) {
                DependencyRun.addTarget(dependencyNode4, h8, this.widget.anchors[2].getMargin());
                addDimensionTarget(dependencyNode3, dependencyNode4, 1, dimensionState);
                if (this.widget.hasBaseline) {
                    addDimensionTarget(dependencyNode2, dependencyNode4, 1, this.baselineRun);
                }
                // Ratio link: when both axes are MATCH_CONSTRAINT and dimensionRatio is positive,
                // this dimension becomes a dependent of the horizontal dimension. The horizontal
                // dimension is added to this one's targets, and updateDelegate points at this run.
                if (this.behaviour == dimensionBehaviour3) {
                    ConstraintWidget constraintWidget2 = this.widget;
                    if (constraintWidget2.dimensionRatio > 0.0F) {
                        DependencyRun horizontalRun = constraintWidget2.horizontalRun;
                        if (horizontalRun.behaviour == dimensionBehaviour3) {
                            horizontalRun.dimension.dependencies.add(dimensionState);
                            arrayList2.add(this.widget.horizontalRun.dimension);
                            dimensionState.updateDelegate = this;
                        }
                    }
                }
            }
        } else {
            ConstraintAnchor constraintAnchor4 = constraintAnchorArr2[3];
            if (constraintAnchor4.target != null) {
                DependencyNode h9 = DependencyRun.getTarget(constraintAnchor4);
                if (h9 != null) {
                    DependencyRun.addTarget(dependencyNode3, h9, -this.widget.anchors[3].getMargin());
                    addDimensionTarget(dependencyNode4, dependencyNode3, -1, dimensionState);
                    if (this.widget.hasBaseline) {
                        addDimensionTarget(dependencyNode2, dependencyNode4, 1, this.baselineRun);
                    }
                }
            } else {
                ConstraintAnchor constraintAnchor5 = constraintAnchorArr2[4];
                if (constraintAnchor5.target != null) {
                    DependencyNode h10 = DependencyRun.getTarget(constraintAnchor5);
                    if (h10 != null) {
                        DependencyRun.addTarget(dependencyNode2, h10, 0);
                        addDimensionTarget(dependencyNode4, dependencyNode2, -1, this.baselineRun);
                        addDimensionTarget(dependencyNode3, dependencyNode4, 1, dimensionState);
                    }
                } else if (!(constraintWidget1 instanceof GuidelineWidget)) {
                    ConstraintWidget constraintWidget3 = constraintWidget1.parent;
                    if (constraintWidget3 != null) {
                        DependencyRun.addTarget(dependencyNode4, constraintWidget3.verticalRun.start, constraintWidget1.getY());
                        addDimensionTarget(dependencyNode3, dependencyNode4, 1, dimensionState);
                        if (this.widget.hasBaseline) {
                            addDimensionTarget(dependencyNode2, dependencyNode4, 1, this.baselineRun);
                        }
                        if (this.behaviour == dimensionBehaviour3) {
                            ConstraintWidget constraintWidget2 = this.widget;
                            if (constraintWidget2.dimensionRatio > 0.0F) {
                                DependencyRun horizontalRun = constraintWidget2.horizontalRun;
                                if (horizontalRun.behaviour == dimensionBehaviour3) {
                                    horizontalRun.dimension.dependencies.add(dimensionState);
                                    arrayList2.add(this.widget.horizontalRun.dimension);
                                    dimensionState.updateDelegate = this;
                                }
                            }
                        }
                    }
                }
            }
        }
        // A dimension with no targets has nothing to wait for and is marked ready to solve
        // immediately.
        if (arrayList2.size() == 0) {
            dimensionState.readyToSolve = true;
        }
    }

    @Override
    public final void applyToWidget() {
        DependencyNode dependencyNode = this.start;
        // Position is copied only once start has resolved; otherwise positionY keeps its previous
        // value.
        if (dependencyNode.resolved) {
            this.widget.positionY = dependencyNode.value;
        }
    }

    @Override
    public final void reset() {
        // Drops the group and all node state so computeDependencies can rebuild the graph.
        this.group = null;
        this.start.clear();
        this.end.clear();
        baseline.clear();
        this.dimension.clear();
        this.resolved = false;
    }

    @Override
    public final boolean supportsWrapComputation() {
        // Wrap sizing is refused only for MATCH_CONSTRAINT with a default height mode other than
        // 0.
        if (this.behaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
            return this.widget.matchConstraintDefaultHeight == 0;
        }
        return true;
    }

    /**
     * Unlike reset, keeps the group and only marks the dimension unresolved instead of clearing
     * it. Start, end and baseline are cleared and marked unresolved.
     */
    public final void clearResolution() {
        this.resolved = false;
        DependencyNode dependencyNode = this.start;
        dependencyNode.clear();
        dependencyNode.resolved = false;
        DependencyNode dependencyNode2 = this.end;
        dependencyNode2.clear();
        dependencyNode2.resolved = false;
        DependencyNode dependencyNode3 = baseline;
        dependencyNode3.clear();
        dependencyNode3.resolved = false;
        this.dimension.resolved = false;
    }

    @Override
    public final String toString() {
        return "VerticalRun " + this.widget.debugName;
    }

    @Override
    public final void resolveDependencies(ResolutionPass resolutionPass) {
        // Every run type except the one with ordinal 3 is solved here. That one is placed by
        // updateCenter from the top and bottom anchors at the end.
        if (runType.ordinal() != 3) {
            DimensionState dimensionState = this.dimension;
            boolean z = dimensionState.readyToSolve;
            // Here dimensionBehaviour means MATCH_CONSTRAINT, not MATCH_PARENT as in
            // computeDependencies.
            ConstraintWidget.DimensionBehaviour dimensionBehaviour = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
            if (z && !dimensionState.resolved && this.behaviour == dimensionBehaviour) {
                ConstraintWidget constraintWidget = this.widget;
                int i = constraintWidget.matchConstraintDefaultHeight;
                if (i != 2) {
                    // Ratio mode, once the width has resolved: dimensionRatioSide 0 multiplies the
                    // width by dimensionRatio, -1 or 1 divides it, and any other side gives 0.
                    // Adding 0.5 before truncation rounds the result. Example: width 300 with
                    // ratio 1.5 gives 200 for side 1 and 450 for side 0.
                    if (i == 3) {
                        DependencyNode dependencyNode5 = constraintWidget.horizontalRun.dimension;
                        if (dependencyNode5.resolved) {
                            int i2 = constraintWidget.dimensionRatioSide;
                            int i3;
                            float f;
                            if (i2 != -1) {
                                if (i2 == 0) {
                                    f = dependencyNode5.value * constraintWidget.dimensionRatio;
                                    i3 = (int) (f + 0.5F);
                                } else if (i2 != 1) {
                                    i3 = 0;
                                } else {
                                    f = dependencyNode5.value / constraintWidget.dimensionRatio;
                                    i3 = (int) (f + 0.5F);
                                }
                            } else {
                                f = dependencyNode5.value / constraintWidget.dimensionRatio;
                                i3 = (int) (f + 0.5F);
                            }
                            dimensionState.resolve(i3);
                        }
                    }
                } else {
                    // Percent mode: the parent's height times percentHeight, rounded, so 800 with
                    // 0.25 gives 200.
                    ConstraintWidget constraintWidget2 = constraintWidget.parent;
                    if (constraintWidget2 != null) {
                        DependencyNode dependencyNode6 = constraintWidget2.verticalRun.dimension;
                        if (dependencyNode6.resolved) {
                            dimensionState.resolve((int) (dependencyNode6.value * constraintWidget.percentHeight + 0.5F));
                        }
                    }
                }
            }
            DependencyNode dependencyNode = this.start;
            boolean z2 = dependencyNode.readyToSolve;
            ArrayList arrayList = dependencyNode.targets;
            // Positions are computed only when both start and end are ready and at least one of
            // start, end or height is still unresolved.
            if (z2) {
                DependencyNode dependencyNode2 = this.end;
                boolean z3 = dependencyNode2.readyToSolve;
                ArrayList endTargets = dependencyNode2.targets;
                if (z3 && (!dependencyNode.resolved || !dependencyNode2.resolved || !dimensionState.resolved)) {
                    if (!dimensionState.resolved && this.behaviour == dimensionBehaviour) {
                        ConstraintWidget constraintWidget2 = this.widget;
                        // Default height mode 0 outside a chain: each edge sits at its first
                        // target plus its margin, and the height is the gap between them. Example:
                        // targets 100 and 400 with margins 10 and -20 give start 110, end 380 and
                        // height 270.
                        if (constraintWidget2.matchConstraintDefaultHeight == 0 && !constraintWidget2.isInVerticalChain()) {
                            DependencyNode dependencyNode3 = (DependencyNode) arrayList.get(0);
                            DependencyNode dependencyNode4 = (DependencyNode) endTargets.get(0);
                            int i3 = dependencyNode3.value + dependencyNode.margin;
                            int i4 = dependencyNode4.value + dependencyNode2.margin;
                            dependencyNode.resolve(i3);
                            dependencyNode2.resolve(i4);
                            dimensionState.resolve(i4 - i3);
                            return;
                        }
                    }
                    // matchConstraintsType 1 caps the height at wrapValue. With 300 of space and
                    // wrapValue 120 the height is 120; with 80 of space it is 80.
                    if (!dimensionState.resolved && this.behaviour == dimensionBehaviour && this.matchConstraintsType == 1
                            && arrayList.size() > 0 && endTargets.size() > 0) {
                        DependencyNode dependencyNode5 = (DependencyNode) arrayList.get(0);
                        DependencyNode dependencyNode6 = (DependencyNode) endTargets.get(0);
                        int i5 = dependencyNode5.value + dependencyNode.margin;
                        int i6 = dependencyNode6.value + dependencyNode2.margin - i5;
                        int i7 = dimensionState.wrapValue;
                        if (i6 < i7) {
                            dimensionState.resolve(i6);
                        } else {
                            dimensionState.resolve(i7);
                        }
                    }
                    // With the height known, start is placed by verticalBias within the free
                    // space. If both edges target the same node, bias becomes 0.5 and margins are
                    // dropped, centering on that node. Example: bounds 0 and 500, height 100 and
                    // bias 0.3 give start 120 and end 220.
                    if (dimensionState.resolved && arrayList.size() > 0 && endTargets.size() > 0) {
                        DependencyNode dependencyNode6 = (DependencyNode) arrayList.get(0);
                        DependencyNode dependencyNode7 = (DependencyNode) endTargets.get(0);
                        int i8 = dependencyNode6.value;
                        int i9 = dependencyNode.margin + i8;
                        int i10 = dependencyNode7.value;
                        int i11 = dependencyNode2.margin + i10;
                        float f2 = this.widget.verticalBias;
                        if (dependencyNode6 == dependencyNode7) {
                            f2 = 0.5F;
                        } else {
                            i8 = i9;
                            i10 = i11;
                        }
                        dependencyNode.resolve((int) ((i10 - i8 - dimensionState.value) * f2 + (i8 + 0.5F)));
                        dependencyNode2.resolve(dependencyNode.value + dimensionState.value);
                    }
                }
            }
            return;
        }
        ConstraintWidget constraintWidget3 = this.widget;
        updateCenter(constraintWidget3.top, constraintWidget3.bottom, 1);
    }
}
