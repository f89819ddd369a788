package com.galrinia.helpers.estoque;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.CfopGrupo;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.CfopGrupoRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * funcionalidade de recebimento, ao entrar um XML o sistema pega o cfop de
 * entrada e pesquisa na lista de grupo de cfop se esse cfop está em algum
 * grupo. Caso esteja ele busca a lista e atualiza o cfop de NFCE e cfop venda
 *
 */
public class RecebimentoProdutoVerificaCfopEntradaNoGrupo {

    //busca os dados no banco de dados
    private final CfopGrupoRepository repository = new CfopGrupoRepository();

    //lista de grupos
    private List<CfopGrupo> grupos = new ArrayList<>();

    //construtor que instancia e melhora o desempenho
    public RecebimentoProdutoVerificaCfopEntradaNoGrupo() {
        //recebe a lista de grupos de cfops
        grupos = repository.findAllAtivas();
    }

    /**
     * Recebe o grupo do produto entrando retorna algum cfop caso tenha algum
     * grupo para setar
     *
     * @param item
     * @param produto
     * @param cfop
     */
    public void verificar(Produto item, TNFe.InfNFe.Det.Prod produto, String cfop) {
        //percorre a lista de grupos
        for (CfopGrupo grupo : grupos) {
            //verifica se o cfop da nota esta relacionado a algum grupo
            if (grupo.getCfopCompra().equalsIgnoreCase(produto.getCFOP())) {
                //define a propriedade de cfop nfce
                item.getImposto().setCfopNFCe(grupo.getCfopNfce());
                //define a propriedade de cfop de venda
                item.getImposto().setCfopVenda(grupo.getCfopVenda());
                //interromper essa lista
                break;
            }
        }
    }

    /**
     * recebe o origem do produto caso exista campo
     * @param prod
     */
    public String verificar(TNFe.InfNFe.Det.Prod prod) {
        // Empty means no group matched, and only then is the first-digit fallback used. A matching
        // group with an empty entry CFOP also falls through to it.
        String cfopEntrada = "";
        // The first group whose purchase CFOP matches, ignoring case, wins. The line's CFOP must
        // not be null.
        for (CfopGrupo grupo : grupos) {
            //verifica se o cfop da nota esta relacionado a algum grupo
            if (grupo.getCfopCompra().equalsIgnoreCase(prod.getCFOP())) {
                //define o cfop de entrada
                cfopEntrada = grupo.getCfopEntrada();
                // The fallback maps 5xxx to 1102 and 6xxx to 2102, e.g. 5405 becomes 1102. Any
                // other first digit returns an empty string.
                break;
            }
        }

        //verifica se nao achou um cfop compativel se nao tentar definir um generico olhando se começa com 5
        if (cfopEntrada.length() == 0) {
            //está no estado
            //verifica primeiro digito
            if (prod.getCFOP().startsWith("5")) {
                //define cfop de entrada generico dentro do estado
                cfopEntrada = "1102";
            } else if (prod.getCFOP().startsWith("6")) {
                //define cfop de entrada generico de outro estado
                cfopEntrada = "2102";
            }
        }

        //retorna o cfop da entrada
        return cfopEntrada;
    }

}
