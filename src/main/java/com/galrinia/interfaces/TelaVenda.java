package com.galrinia.interfaces;

import com.galrinia.modelo.Produto;
import com.galrinia.modelo.VendaProduto;

import java.util.List;

/**
 * Package-private, so only types in com.galrinia.interfaces can implement or reference it.
 * Quantities and amounts cross this boundary as raw field text, and callers must parse them.
 */
interface TelaVenda {
  /**
   * Este método solicita que a Tela de Venda faça o reset dos campos
   * do formulário, deixando-os em branco para inserção de um novo pedido
   */
  void limparFormulario();

  /*
   * Tela de venda solicita que a Controller de venda procure produto pelo Código de Barras informado.
   * Se existir, deve adicionar o item na venda, senão deve emitir mensagem ao usuário
   */
  void buscarProdutoPeloCodigoDeBarras(String codigoBarras);

  /**
   * Este método adiciona um item na grade de vendas, que mostra os itens inseridos
   * nas vendas de pedido
   * @param produtoDaVenda object que representa o produto inserido na venda
   * @param quantidadeBalanca vai ter um valor se o item for do tipo 'pesável'
   */
  void adicionarProdutoNaGrade(Produto produtoDaVenda, String quantidadeBalanca);

  /**
   * Weighable counterpart of adicionarProdutoNaGrade; quantidadeBalanca is the scale reading as
   * text, not a parsed number.
   */
  void adicionarProdutoPesavelNaGrade(Produto produtoDaVenda, String quantidadeBalanca);

  /**
   * Este metodo deve ser implantado para mostrar mensagem de item não encontrado
   */
  void mensagemDeProdutoNaoEncontrado();

  /**
   * Este metodo deve remover o produto selecionado da grade de venda
   */
  void removerProdutoDaGrade(Produto produto);

  /**
   * Este método deve procurar o campo que informa quantidade para extrair a informação
   * @param codigoBarras extrai o valor da quantidade do campo
   * @return Valor da quantidade retirado do campo correspondente
   */
  String pegarQuantidadeDoProduto(String codigoBarras);


  /**
   * Pegar acrescimo da venda
   */
  String pegarAcrescimoDaVendaEmOperacao();

  /**
   * Pegar desconto da venda
   */
  String pegarDescontoDaVendaEmOperacao();

  /**
   * Metodo deve limpar todo o formulario da tela e limpar a lista de produtos da venda
   */
  void cancelarVendaEmOperacao();

  /**
   * Este método deve avisar ao controller para cancelar a ultima venda realizada
   * @param senha Senha informada pelo usuario vinda da tela
   */
  void cancelarUltimaVendaRealizada(String senha);


  /**
   * Metodo chamado para inserir a venda no banco de dados
   */
  void fecharVendaEmOperacao();


  /**
   * Este método deve retornar a lista de produtos dentro de uma venda
   */
  List<VendaProduto> retornarProdutosDaVendaEmOperacao();

  /**
   * Retornar se existem produtos inseridos na venda
   */
  boolean existemProdutosInseridosNaVenda();

  /**
   * Metodo deve mostrar o valor total da venda no formulario
   */
  void mostrarValorTotalDaVendaNaVenda();

  /**
   * Refreshes the date and time shown on the sale form.
   */
  void mostrarDataHoraNaTela();

}
