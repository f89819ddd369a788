/*
 * Maps the purchase CFOP of an imported NF-e product line to the CFOPs this system uses, based on
 * the active CFOP groups. The first verificar overload copies the NFC-e, sale and entry CFOPs from
 * the matching group onto a product. The second overload returns only the entry CFOP and has a
 * fallback for when no group applies.
 */
package com.galrinia.helpers.estoque;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.CfopGrupo;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.CfopGrupoRepository;

import java.util.ArrayList;
import java.util.List;

public class RecebimentoProdutoVerificaCfopEntradaNoGrupo {

    private CfopGrupoRepository repository;
    private List<CfopGrupo> grupos;

    public RecebimentoProdutoVerificaCfopEntradaNoGrupo() {
        repository = new CfopGrupoRepository();
        grupos = new ArrayList<>();

        // The groups are loaded once here, replacing the empty list created just above. Groups
        // changed later are not seen by this instance.
        grupos = repository.findAllAtivas();
    }

    public void verificar(Produto item, TNFe.InfNFe.Det.Prod prodImportacao, String cfopRecebimento) {
        boolean existe = false;

        // The first group whose purchase CFOP matches, ignoring case, wins.
        for (CfopGrupo grupo : grupos) {
            if (grupo.getCfopCompra().equalsIgnoreCase(prodImportacao.getCFOP())) {
                item.setCfopNFCe(grupo.getCfopNfce());
                item.setCfopVenda(grupo.getCfopVenda());
                item.setCfopRecebimento(grupo.getCfopEntrada());

                existe = true;
                break;
            }
        }

        // Without a matching group, only the entry CFOP is set, taken from the caller. The
        // product's NFC-e and sale CFOPs are left as they were.
        if (!existe) {
            item.setCfopRecebimento(cfopRecebimento);
        }
    }

    public String verificar(TNFe.InfNFe.Det.Prod prod) {
        String cfopEntrada = "";

        for (CfopGrupo grupo : grupos) {
            if (grupo.getCfopCompra().equalsIgnoreCase(prod.getCFOP())) {
                cfopEntrada = grupo.getCfopEntrada();
                break;
            }
        }

        // The fallback also runs when a matched group has an empty entry CFOP. A CFOP starting
        // with 5 gives 1102, one starting with 6 gives 2102, and any other CFOP returns an empty
        // string.
        if (cfopEntrada.length() == 0) {
            // nao existe nenhum grupo de cfop, então vejamos,
            if (prod.getCFOP().startsWith("5")) {
                cfopEntrada = "1102";
            } else if (prod.getCFOP().startsWith("6")) {
                cfopEntrada = "2102";
            }
        }

        return cfopEntrada;
    }
}
