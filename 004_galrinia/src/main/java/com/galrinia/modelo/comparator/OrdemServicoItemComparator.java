package com.galrinia.modelo.comparator;

import com.galrinia.modelo.OrdemServicoItem;

import java.util.Comparator;

public class OrdemServicoItemComparator implements Comparator<OrdemServicoItem> {

}
