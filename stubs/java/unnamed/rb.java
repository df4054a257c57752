// Stand-in for CrystalRangeSeekbar's OnRangeSeekbarFinalValueListener.
package unnamed;

public interface rb {

    void finalValue(Number minValue, Number maxValue);
}
