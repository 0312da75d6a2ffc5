/*
 * Passes each accepted value to the wrapped callback as a ResultValue, substituting a ResultValue
 * built from -3 for null.
 */
package unnamed;

public final class ResultForwarder implements Consumer {
    public final Callback2 target;

    public ResultForwarder(Callback2 stub) {
        this.target = stub;
    }

    @Override
    public final void accept(Object o) {
        Result2.ResultValue result = (Result2.ResultValue) o;
        Result2.ResultValue value = result == null ? new Result2.ResultValue(-3) : result;
        this.target.onResult(value);
    }
}
