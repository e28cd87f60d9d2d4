package com.app.donghubap.user.jadwal.model;

/**
 * Nothing added or overridden; JadwalModel defines all its keys.
 */
public class SelasaModel extends JadwalModel {
}
