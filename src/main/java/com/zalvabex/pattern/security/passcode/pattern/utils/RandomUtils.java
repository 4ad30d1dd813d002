/*
 * Static helpers that produce random ints and random orderings of an integer range from one shared
 * Random. randIntArray draws without replacement to build a shuffle.
 */
package com.zalvabex.pattern.security.passcode.pattern.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomUtils {

    private static final Random RANDOM = new Random();

    private RandomUtils() {
        throw new AssertionError(
                "You can not instantiate this class. Use its static utility methods instead");
    }

    public static int randInt() {
        return RANDOM.nextInt((int) (System.nanoTime() % Integer.MAX_VALUE));
    }

    public static int randInt(int bound){
        // A non-positive bound gives 0; otherwise modulo keeps the result in 0 to bound-1.
        return bound > 0 ? randInt() % bound : 0;
    }


    public static int []randIntArray(int start, int end){
        if (end <= start){
            return new int[0];
        }

        List<Integer> orgArrayList = new ArrayList<>();
        for (int i = start; i < end; i++){
            orgArrayList.add(i);
        }

        int[] retIntArray = new int[orgArrayList.size()];
        for (int i = 0; i < retIntArray.length; i++){
            int rand = randInt(orgArrayList.size());
            retIntArray[i] = orgArrayList.get(rand);
            // rand is an int, so this removes by index, not by value. For start 2 and end 5, the
            // list [2,3,4] shrinks on each pass and yields a permutation such as 4,2,3.
            orgArrayList.remove(rand);
        }
        return retIntArray;
    }

    public static int[] randIntArray(int end){
        return randIntArray(0, end);
    }

}
