package com.garvelor.playgamewala.Views;

import java.util.Arrays;
import java.util.Collection;

/**
 * One slice of the Spin to Win wheel: the coins it pays and its chance of being drawn.
 */
public class LuckySpinValue {

    private final int reward;
    private final double probability;

    private LuckySpinValue(int reward, double probability) {
        this.reward = reward;
        this.probability = probability;
    }

    /**
     * The slices in wheel order. Entry i is drawn on the wheel image (drawable wheel_prizes)
     * centred (i + 1) eighths of a turn clockwise from the top, where the spin stops it under
     * the pointer. The chances add up to 1, small prizes being the likeliest.
     */
    public static Collection<LuckySpinValue> LuckySpin_GetPrize() {
        return Arrays.asList(
                new LuckySpinValue(10, 0.20),
                new LuckySpinValue(50, 0.10),
                new LuckySpinValue(20, 0.18),
                new LuckySpinValue(100, 0.04),
                new LuckySpinValue(15, 0.18),
                new LuckySpinValue(75, 0.06),
                new LuckySpinValue(25, 0.16),
                new LuckySpinValue(5, 0.08));
    }

    /** The chance, 0..1, that a spin stops on this slice. */
    public double LuckySpin_GetProbability() {
        return probability;
    }

    /** The coins this slice pays. */
    public int LuckySpin_GetReward() {
        return reward;
    }
}
