/*
 * Sends a single category to PosControle and stores, on that category, the remote group ID from
 * the first entry of the response. Unlike cadastrarGrupos, a failure is rethrown after being
 * recorded, so the loop in EnviarGruposPendentes stops and the pending record is not marked as
 * sent.
 */
package com.galrinia.integracao.poscontrole.job.grupo;

import com.galrinia.integracao.poscontrole.PosControleUtils;
import com.galrinia.integracao.poscontrole.dto.ProductGroupsPost;
import com.galrinia.integracao.poscontrole.dto.ProductGroupsPostResponse;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.Optional;

public class PosControleEnviarGrupo {

    public static void inserir(String token, ProdutoCategoria categoria, ProdutoCategoriaRepository repository) {
        // A null category, or a null DTO from criarDTOPosControle, leaves the Optional empty, and
        // nothing is sent.
        Optional.ofNullable(categoria)
                .map(ProdutoCategoria::criarDTOPosControle)
                .ifPresent(dto -> {
                    try {
                        ProductGroupsPost grupos = new ProductGroupsPost();
                        grupos.getProductGroups().add(dto);
                        ProductGroupsPostResponse response = PosControleUtils.enviarGrupos(token, grupos);
                        // A null or empty response list leaves the category unchanged, and the st
                        // field is not checked here.
                        Optional.ofNullable(response.getProductGroupsList())
                                .flatMap(list -> list.stream().findFirst())
                                .ifPresent(obj -> {
                                    categoria.setPosControleID(obj.getProductGroupID());
                                    repository.salvarProdutoCategoria(categoria);
                                });
                    } catch (Exception ex) {
                        ErroERPUtil erro = new ErroERPUtil();
                        erro.gravar(ex);
                        throw new RuntimeException(ex);
                    }
                });
    }
}
