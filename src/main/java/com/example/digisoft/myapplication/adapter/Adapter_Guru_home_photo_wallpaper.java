package com.example.digisoft.myapplication.adapter;

/**
 * Named only as the type of an unused field in GurusHome and SingersHome; their photos use
 * Adapter_God_home_photo_wallpaper.
 */
public class Adapter_Guru_home_photo_wallpaper {
}
