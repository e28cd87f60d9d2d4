package com.app.donghubap.user.jadwal.model;

/**
 * Empty subclass: every key and getter comes from JadwalModel.
 */
public class RabuModel extends JadwalModel {
}
