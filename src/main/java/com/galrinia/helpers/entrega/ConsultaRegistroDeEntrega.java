/*
 * Tells whether a delivery record already exists for a note number and order, optionally narrowed
 * by sale id, other than the record identified by id. A lookup happens only when idvenda is
 * non-null; otherwise the answer is FALSE.
 */
package com.galrinia.helpers.entrega;

import com.galrinia.modelo.RegistroDeEntrega;
import com.galrinia.repositorio.RegistroDeEntregaRepository;

import java.util.Objects;
import java.util.Optional;

import javax.persistence.NoResultException;

public class ConsultaRegistroDeEntrega {

   /**
    * One repository instance serves every call of the static method.
    */
   private static RegistroDeEntregaRepository repository = new RegistroDeEntregaRepository();

   public static Boolean consultar(String numeroNota, String pedido, String idvenda, Long id) {
      Boolean retorno = Boolean.FALSE;
      if (idvenda != null) {
         Long idDaVenda;
         try {
            // The parsed number only picks which query runs, and the query still receives the
            // original string. For example, "12" uses the three-field query, while "abc" parses to
            // null and falls back to note and order.
            idDaVenda = Long.parseLong(idvenda);
         } catch (NumberFormatException ex) {
            idDaVenda = null;
         }
         Optional<RegistroDeEntrega> obj = Optional.ofNullable(null);
         try {
            if (idDaVenda != null) {
               obj = repository.byNotaAndPedidoAndIdvenda(numeroNota, pedido, idvenda);
            } else {
               obj = repository.byNotaAndPedido(numeroNota, pedido);
            }
         } catch (NoResultException e) {
            // When no row matches, obj stays empty and the method returns FALSE.
            System.out.println("Nenhum registro encontrado");
         }
         if (obj.isPresent()) {
            // With an id, a match counts only when it is another record. For example, a found id 7
            // with id 7 gives FALSE, and with id 8 gives TRUE.
            if (id != null) {
               if (!Objects.equals(obj.get().getId(), id)) {
                  retorno = Boolean.TRUE;
               }
            } else {
               retorno = Boolean.TRUE;
            }
         }
      }
      return retorno;
   }
}
