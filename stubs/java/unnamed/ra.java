// Stand-in for CrystalRangeSeekbar's OnRangeSeekbarChangeListener.
package unnamed;

public interface ra {

    void valueChanged(Number minValue, Number maxValue);
}
