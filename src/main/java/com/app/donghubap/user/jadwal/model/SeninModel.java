package com.app.donghubap.user.jadwal.model;

/**
 * Identical to JadwalModel in content, kept as its own type.
 */
public class SeninModel extends JadwalModel {
}
