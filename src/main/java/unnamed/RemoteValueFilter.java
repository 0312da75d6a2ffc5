/*
 * Function that returns a coroutine context element unchanged when it is a RemoteValue and returns
 * null for any other element. INSTANCE is a shared instance, and an argument that is not an
 * Element fails the cast.
 */
package unnamed;

public final class RemoteValueFilter extends Lambda implements Function1 {

	public static final RemoteValueFilter INSTANCE = new RemoteValueFilter(1);

	public RemoteValueFilter(int i) {
		super(i);
	}

	@Override
	public final Object invoke(Object obj) {
		CoroutineContext.Element element = (CoroutineContext.Element) obj;
		if (element instanceof RemoteValue) {
			return (RemoteValue) element;
		}

		return null;
	}
}
