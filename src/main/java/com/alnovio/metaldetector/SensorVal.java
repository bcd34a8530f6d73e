/*
 * Plain holder for one magnetic field reading, the maximum strength in μT, read and written
 * through its getter and setter.
 */
package com.alnovio.metaldetector;

/**
 * Description:实体 SensorVal类 -- >传感器数据
 */
public class SensorVal {
    public SensorVal(){
        this.maxuT = maxuT;
    }
    private double maxuT;//磁场强度最大值 μT

    public double getMaxuT() {
        return maxuT;
    }
    public void setMaxuT(double maxuT) {
        this.maxuT = maxuT;
    }


}
