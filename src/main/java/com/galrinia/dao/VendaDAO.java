/*
 * Persists Venda records, cleaning the observacao text before saving or updating so it fits at
 * most 1499 characters.
 */
package com.galrinia.dao;

import com.galrinia.modelo.Venda;

public class VendaDAO extends GenericDao<Venda> {

    public Venda getProduto(Long id) {
        return this.peloId(id);
    }

    public void salvarVenda(Venda venda) {
        // A null observacao skips all text handling.
        if (venda.getObservacao() != null) {
            // The match is case-sensitive, but once found the whole note is upper-cased before the
            // phrase is removed, so the remaining text also changes case.
            if (venda.getObservacao().contains("Venda originada de um orcamento")) {
                venda.setObservacao(venda.getObservacao().toUpperCase().replace("VENDA ORIGINADA DE UM ORCAMENTO", ""));
            }
            // Longer notes keep their first 1499 characters: a 1600-character note ends at 1499,
            // while a 1500-character note is stored unchanged.
            if (venda.getObservacao().length() > 1500) {
                venda.setObservacao(venda.getObservacao().substring(0, 1499));
            }
        }
        salvar(venda);
    }

    /**
     * Updating applies only the length cut, without removing the phrase.
     */
    public void alterarVenda(Venda venda) {
        if (venda.getObservacao() != null) {
            if (venda.getObservacao().length() > 1500) {
                venda.setObservacao(venda.getObservacao().substring(0, 1499));
            }
        }
        atualizar(venda);
    }

    public void excluir(Long id) {
        excluir(getProduto(id));

    }

}
