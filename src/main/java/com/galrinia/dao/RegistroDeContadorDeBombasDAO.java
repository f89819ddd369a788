/*
 * Declares nothing of its own, so all persistence for RegistroDeContadorDeBombas comes from
 * GenericDao.
 */
package com.galrinia.dao;

import com.galrinia.modelo.RegistroDeContadorDeBombas;

public class RegistroDeContadorDeBombasDAO extends GenericDao<RegistroDeContadorDeBombas> {
}
