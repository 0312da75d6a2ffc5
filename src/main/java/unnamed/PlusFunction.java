/*
 * Fold step that adds one context element to an accumulated ContextMap. A copyable element whose
 * key is still in the shared contextRef map has that key removed there and contributes
 * getRemoved(); other copyable elements contribute getElement(), and plain elements are added as
 * they are.
 */
package unnamed;

public final class PlusFunction extends BaseLambda implements BinaryFunction {
    public final MutableRef<ContextMap> contextRef;

    public PlusFunction(MutableRef ref) {
        super(2);
        this.contextRef = ref;
    }

    @Override
    public final Object invoke(Object accumulated, Object next) {
        ContextMap result = (ContextMap) accumulated;
        ContextMap.Element element = (ContextMap.Element) next;
        if (!(element instanceof CopyableElement)) {
            return result.plus(element);
        }
        MutableRef<ContextMap> ref = this.contextRef;
        if (ref.element.get(element.getKey()) != null) {
            ref.element = ref.element.minusKey(element.getKey());
            return result.plus(((CopyableElement) element).getRemoved());
        }
        return result.plus(((CopyableElement) element).getElement());
    }
}
