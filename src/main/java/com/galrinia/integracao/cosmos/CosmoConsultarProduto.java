/*
 * Looks up one product's barcode in the Cosmos API and writes the result onto the stored product.
 * On success it records the NCM code, optionally a photo, and the consultation date. On an error
 * response it turns off further lookups for that product. In both cases the product is flagged as
 * consulted automatically and saved, and the company counter is then refreshed through
 * AtualizaQuantidadeConsultaCosmoAPI.atualizar.
 */
package com.galrinia.integracao.cosmos;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.cosmos.dto.RetornoCosmosEan;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;

import java.math.BigInteger;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class CosmoConsultarProduto {

  private final BigInteger id;
  private final String codigo;
  private final ProdutoRepository repository;

  public CosmoConsultarProduto(BigInteger id, String codigo, ProdutoRepository repository) {
    this.id = id;
    this.codigo = codigo;
    // A null repository is replaced with a new ProdutoRepository, so callers may pass null.
    if (repository == null) {
      repository = new ProdutoRepository();
    }
    this.repository = repository;
  }

  public void consultar() throws Exception {
    // Exceptions from the lookup propagate before the product is loaded, leaving both the product
    // and the counter unchanged.
    RetornoCosmosEan retornoCosmosEan = CosmosUtils.consultaEan(FormPrincipal.EMPRESA_CONFIGURACAO.getCosmoTokenIntegracao(), codigo);
    Produto p = repository.peloId(id.longValue());
    if (retornoCosmosEan.getErro() == null) {
      if (retornoCosmosEan.getNcm() != null && p != null) {
        p.setNcm(retornoCosmosEan.getNcm().getCode());
      }
      if (FormPrincipal.EMPRESA_CONFIGURACAO.getCosmoApiAtualizarFoto()) {
        String thumbnail = retornoCosmosEan.getThumbnail();
        String pictures = retornoCosmosEan.getBrand() != null ? retornoCosmosEan.getBrand().getPicture() : null;
        if (retornoCosmosEan.getThumbnail() != null || pictures != null) {
          // The brand picture takes priority over the thumbnail. A brand picture path that does
          // not start with http gets the API base address prefixed, so "/x.png" becomes that
          // address followed by "/x.png".
          String imagem = pictures == null ? thumbnail : pictures.startsWith("http") ? pictures : "https://api.cosmos.bluesoft.com.br" + pictures;
          // An existing photo is never replaced, and an empty address is never downloaded.
          if (imagem.length() > 0 && p != null && p.getFoto() == null) {
            p.setFoto(CosmosUtils.downloadFile(imagem));
          }
        }
      }
      if (p != null) {
        p.setDataUltimaConsultaCosmoAPI(LocalDate.now());
      }
    } else {
      // Only this error path records the date-time ordering field; the success path leaves it
      // unchanged.
      if (p != null) {
        p.setConsultarInformacaoCosmoAPI(Boolean.FALSE);
        p.setDataUltimaConsultaCosmoAPI(LocalDate.now());
        p.setDataUltimaConsultaCosmoAPIOrdem(LocalDateTime.now());
      }
    }

    if (p != null) {
      p.setConsultadoNoCosmoAutomatico(Boolean.TRUE);
      System.out.println("<<<<<< PRODUTO CODIGO " + codigo + " CONSULTADO COM SUCESSO >>>>>");
      repository.salvar(p);
    }

    // The counter is refreshed even when no product with this id exists.
    AtualizaQuantidadeConsultaCosmoAPI atualizaQuantidadeConsultaCosmoAPI = new AtualizaQuantidadeConsultaCosmoAPI();
    atualizaQuantidadeConsultaCosmoAPI.atualizar();
  }

}
