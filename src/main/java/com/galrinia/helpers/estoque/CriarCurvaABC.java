/*
 * Loads ABC-curve rows from the product repository and classifies them into classes A, B and C. It
 * prints each class's items and total to standard output and returns the built curve.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.dto.CurvaABC;
import com.galrinia.dto.CurvaABCItem;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CampoUtil;

import java.util.List;

public class CriarCurvaABC {
   public static CurvaABC criar() {
      ProdutoRepository repository = new ProdutoRepository();
      List<CurvaABCItem> registros = repository.curvaAbc();
      CurvaABC curvaABC = new CurvaABC(registros);
      // The A, B and C lists and totals are read only after criarCurva has run on the loaded rows.
      curvaABC.criarCurva();
      System.out.println("CURVA A");
      // Each class prints one line per item in the form "code | name", followed by a total line
      // formatted with CampoUtil.D2NFeUP.
      curvaABC.getItensA().forEach((item) -> {
         System.out.println(item.getCodigo() + " | " + item.getNome());
      });
      System.out.println("TOTAL CURVA A " + CampoUtil.D2NFeUP(curvaABC.getTotalA()));
      System.out.println("CURVA B");
      curvaABC.getItensB().forEach((item) -> {
         System.out.println(item.getCodigo() + " | " + item.getNome());
      });
      System.out.println("TOTAL CURVA B " + CampoUtil.D2NFeUP(curvaABC.getTotalB()));
      System.out.println("CURVA C");
      curvaABC.getItensC().forEach((item) -> {
         System.out.println(item.getCodigo() + " | " + item.getNome());
      });
      System.out.println("TOTAL CURVA C " + CampoUtil.D2NFeUP(curvaABC.getTotalC()));
      return curvaABC;
   }
}
