package com.garvelor.playgamewala.Views;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One slice of the lucky number wheel: the number printed on it and its chance of being drawn.
 */
public class LuckyNumberSpinValue {

    private static final int NUMBERS = 12;

    private final int reward;
    private final double probability;

    private LuckyNumberSpinValue(int reward, double probability) {
        this.reward = reward;
        this.probability = probability;
    }

    /**
     * The numbers 1 to 12 in wheel order, each as likely as the others. Entry i holds number
     * i + 1, drawn on the wheel image (drawable wheel_numbers) centred (i + 1) twelfths of a turn
     * clockwise from the top, like the hours on a clock face; the spin stops it under the pointer.
     */
    public static Collection<LuckyNumberSpinValue> LuckySpin_GetPrize() {
        List<LuckyNumberSpinValue> list = new ArrayList<>();
        for (int number = 1; number <= NUMBERS; number++) {
            list.add(new LuckyNumberSpinValue(number, 1.0 / NUMBERS));
        }
        return list;
    }

    /** The chance, 0..1, that a spin stops on this number. */
    public double LuckySpin_GetProbability() {
        return probability;
    }

    /** The number printed on the slice; the player wins when it is the number picked. */
    public int LuckySpin_GetReward() {
        return reward;
    }
}
