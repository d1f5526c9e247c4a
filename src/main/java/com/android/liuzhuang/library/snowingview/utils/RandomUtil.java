/*
 * Static helpers that draw random ints, floats and booleans from one shared Random, either below a
 * bound or between a minimum and a maximum.
 */
package com.android.liuzhuang.library.snowingview.utils;

import java.util.Random;

public class RandomUtil{
    private final static Random RANDOM=new Random();

    private RandomUtil() {
    }

    public static int nextInt(int value){
        return RANDOM.nextInt(value);
    }
    public static float nextFloat(float value){
        return RANDOM.nextFloat() * value;
    }
    public static int nextInt(int min,int max){
        if(min == max){
            return min;
        }

        // The maximum is exclusive, and max must exceed min or nextInt throws; for example (2, 5)
        // returns 2, 3 or 4.
        return min + RANDOM.nextInt(max - min);
    }
    public static float nextFloat(float min,float max){
        if(min==max){
            return  min;
        }
        return  min + (max - min) * RANDOM.nextFloat();
    }
    public static boolean nextboolean(){
        return RANDOM.nextBoolean();
    }
}
