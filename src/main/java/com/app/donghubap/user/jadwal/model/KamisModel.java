package com.app.donghubap.user.jadwal.model;

/**
 * Same keys and getters as JadwalModel; the class only names a day.
 */
public class KamisModel extends JadwalModel {
}
