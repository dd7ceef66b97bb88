package COM.garveren.HAPI;

/**
 * Auxiliary class giving direct access to type conversions.
 */
class TypePruner {

    /**
     * Finds the <code>long</code> representation of integral values.
     *
     * @param value an integral value
     * @return the long representation of the value
     */
    private static final long castLong(int value)
            throws ExceptionGarveren {

        return (long) value;
    }

    /**
     * Identity overload, so callers holding either integral type can use the same call.
     */
    private static final long castLong(long value)
            throws ExceptionGarveren {

        return value;
    }

    private static final int castInt(int value)
            throws ExceptionGarveren {

        return value;
    }

    private static final int castInt(long value)
            throws ExceptionGarveren {

        // Accepts exactly the int range; a value outside it throws instead of wrapping.
        if ((value > Integer.MAX_VALUE) || (value < Integer.MIN_VALUE)) {
            throw new ExceptionUsage("A narrowing primitive conversion resulted in loss of information");
        }

        return (int) value;
    }

    /**
     * Null passes through as null. Otherwise the result is always a new array, so later writes to
     * it never reach the caller's array.
     */
    private static final long[] castLong(int[] arr)
            throws ExceptionGarveren {

        if (arr == null) {
            return null;
        }
        long[] result = new long[arr.length];
        pruneArraycopy(arr, result);
        return result;
    }

    /**
     * Returns the same array object, not a copy, unlike the int[] overload.
     */
    private static final long[] castLong(long[] arr)
            throws ExceptionGarveren {

        return arr;
    }

    /**
     * Returns the same array object, not a copy, unlike the long[] overload.
     */
    private static final int[] castInt(int[] arr)
            throws ExceptionGarveren {

        return arr;
    }

    /**
     * Null passes through as null. If any element lies outside the int range, the whole conversion
     * fails with ExceptionUsage.
     */
    private static final int[] castInt(long[] arr)
            throws ExceptionGarveren {

        if (arr == null) {
            return null;
        }
        int[] result = new int[arr.length];
        pruneArraycopy(arr, result);
        return result;
    }

    /**
     * Copies the contents of one array to another. The arrays must have
     * the same length.
     *
     * @param source the source array
     * @param target the target array
     */
    protected final static void pruneArraycopy(long[] source,
            long[] target)
            throws ExceptionGarveren {
        // Null arrays or arrays of different lengths are rejected with ExceptionUsage before
        // anything is copied.
        if ((source == null) || (target == null) || (source.length != target.length)) {
            throw new ExceptionUsage();
        }

        // Copying an array onto itself would change nothing, so it returns early.
        if (source == target) {
            return;
        }

        try {
            System.arraycopy(source, 0, target, 0, source.length);
        } catch (Exception ex) {
            throw new ExceptionUsage();
        }
    }

    /**
     * Copies the contents of one array to another, converting to
     * <code>int</code> type. The arrays must have the same length.
     *
     * @param source the source array
     * @param target the target array
     * @throws ExceptionGarveren exception is thrown during the process of
     * pruning uncompatible pieces of information.
     * {@link COM.garveren.HAPI.ExceptionGarveren ExceptionGarveren}
     */
    protected final static void pruneArraycopy(long[] source,
            int[] target)
            throws ExceptionGarveren {
        if ((source == null) || (target == null) || (source.length != target.length)) {
            throw new ExceptionUsage();
        }

        // Elements are converted one by one. An out-of-range element throws partway through,
        // leaving earlier target entries already written.
        int len = source.length;
        for (int i = 0; i < len; i++) {
            target[i] = castInt(source[i]);
        }
    }

    /**
     * Copies the contents of one array to another, converting to
     * <code>long</code> type. The arrays must have the same length.
     *
     * @param source the source array
     * @param target the target array
     * @throws ExceptionGarveren exception is thrown during the process of
     * pruning uncompatible pieces of information.
     * {@link COM.garveren.HAPI.ExceptionGarveren ExceptionGarveren}
     */
    protected final static void pruneArraycopy(int[] source,
            long[] target)
            throws ExceptionGarveren {
        if ((source == null) || (target == null) || (source.length != target.length)) {
            throw new ExceptionUsage();
        }

        // Widening int to long cannot fail, so every element is copied.
        int len = source.length;
        for (int i = 0; i < len; i++) {
            target[i] = castLong(source[i]);
        }
    }

    /**
     * Copies the contents of one array to another. The arrays must have
     * the same length.
     *
     * @param source the source array
     * @param target the target array
     */
    protected final static void pruneArraycopy(int[] source,
            int[] target)
            throws ExceptionGarveren {
        if ((source == null) || (target == null) || (source.length != target.length)) {
            throw new ExceptionUsage();
        }

        if (source == target) {
            return;
        }

        try {
            System.arraycopy(source, 0, target, 0, source.length);
        } catch (Exception ex) {
            throw new ExceptionUsage();
        }
    }

    /**
     * Finds the <code>int</code> representation of the parameter.
     *
     * @param value an integral value
     * @return the int representation of the value
     */
    protected final static int pruneNative(int value)
            throws ExceptionGarveren {

        return castInt(value);
    }

    /**
     * Finds the <code>int</code> representation of the parameter.
     *
     * @param value an integral value
     * @return the int representation of the value, narrowed if necessary
     */
    protected final static int pruneNative(long value)
            throws ExceptionGarveren {

        // Throws ExceptionUsage instead of truncating when the value does not fit in an int.
        return castInt(value);
    }

    /**
     * Converts integral array of type <code>int[]</code> to an array of type <code>int[]</code>.
     *
     * @param arr array to be converted
     * @return converted array
     */
    protected final static int[] pruneNative(int[] arr)
            throws ExceptionGarveren {
        return castInt(arr);
    }

    /**
     * Converts integral array of type <code>long[]</code> to an array of type <code>int[]</code>.
     *
     * @param arr array to be converted
     * @return converted array
     */
    protected final static int[] pruneNative(long[] arr)
            throws ExceptionGarveren {
        // Returns null for null input, or a new int array that is range-checked element by
        // element.
        return castInt(arr);
    }

    /**
     * Finds the <code>long</code> representation of integral value.
     *
     * @param value an integral value
     * @return the long representation of the value
     */
    protected final static long pruneLong(int value)
            throws ExceptionGarveren {

        return castLong(value);
    }

    /**
     * Finds the <code>long</code> representation of integral value.
     *
     * @param value an integral value
     * @return the long representation of the value
     */
    protected final static long pruneLong(long value)
            throws ExceptionGarveren {

        return castLong(value);
    }

    /**
     * Finds the <code>int</code> representation of the parameter.
     *
     * @param value an integral value
     * @return the int representation of the value
     */
    protected final static int pruneInt(int value)
            throws ExceptionGarveren {

        return castInt(value);
    }

    /**
     * Finds the <code>int</code> representation of the parameter.
     *
     * @param value an integral value
     * @return the int representation of the value, narrowed if necessary
     */
    protected final static int pruneInt(long value)
            throws ExceptionGarveren {

        return castInt(value);
    }

    /**
     * Converts integral array of type <code>int[]</code> to an array of type <code>long[]</code>.
     *
     * @param arr array to be converted
     * @return converted long array
     */
    protected final static long[] pruneLong(int[] arr)
            throws ExceptionGarveren {
        return castLong(arr);
    }

    /**
     * Converts integral array of type <code>long[]</code> to an array of type <code>long[]</code>.
     *
     * @param arr array to be converted
     * @return converted long array
     */
    protected final static long[] pruneLong(long[] arr)
            throws ExceptionGarveren {
        return castLong(arr);
    }

    /**
     * Converts integral array of type <code>int[]</code> to an array of type <code>int[]</code>.
     *
     * @param arr array to be converted
     * @return converted array
     */
    protected final static int[] pruneInt(int[] arr)
            throws ExceptionGarveren {
        return castInt(arr);
    }

    /**
     * Converts integral array of type <code>long[]</code> to an array of type <code>int[]</code>.
     *
     * @param arr array to be converted
     * @return converted array
     */
    protected final static int[] pruneInt(long[] arr)
            throws ExceptionGarveren {
        return castInt(arr);
    }
}
