// Stands in for com.galrinia.lojaintegrada.util.LojaIntegradaUtils, from the maker's separate
// online-shop API client jar (not in any registry): a JSON-over-HTTP client of the shop's REST API
// (resources under /api/v1/), authenticated by the store key and the application key. The server
// address is never fixed here: it comes from the system property lojaintegrada.api.url, and without
// it no client can be made.
package com.galrinia.lojaintegrada.util;

import com.galrinia.lojaintegrada.dto.CategoriaDTO;
import com.galrinia.lojaintegrada.dto.ClienteDTO;
import com.galrinia.lojaintegrada.dto.ListaProdutoDTO;
import com.galrinia.lojaintegrada.dto.MarcaDTO;
import com.galrinia.lojaintegrada.dto.PedidoAlterarSituacaoDTO;
import com.galrinia.lojaintegrada.dto.PedidoDTO;
import com.galrinia.lojaintegrada.dto.PedidoListaDTO;
import com.galrinia.lojaintegrada.dto.PedidoSituacaoDTO;
import com.galrinia.lojaintegrada.dto.PrecoAtualizarDTO;
import com.galrinia.lojaintegrada.dto.ProdutoDTO;
import com.galrinia.lojaintegrada.dto.ProdutoEstoqueDTO;
import com.galrinia.lojaintegrada.dto.ProdutoResponseDTO;
import com.galrinia.lojaintegrada.exception.LojaIntegradaApiExcecao;
import com.galrinia.lojaintegrada.exception.LojaIntegradaApiNaoAutorizadoExcecao;
import com.galrinia.lojaintegrada.exception.LojaIntegradaExcecao;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * A JSON-over-HTTP client whose public methods all go through enviar. The constructor needs the
 * address system property and both keys to be non-blank, and it trims trailing slashes from the
 * address. enviar prefixes /api/v1/ unless the resource already starts with "/", sends the body as
 * Gson JSON, and puts both keys in the Authorization header. A 404 or an empty body gives null.
 * 401 and 403 raise the not-authorized exception, and any other status of 300 or more raises
 * LojaIntegradaApiExcecao with a message taken from the JSON's error fields. Transport failures,
 * interruption and unreadable JSON raise LojaIntegradaExcecao. Listing by SKU and by order state
 * turn null into empty lists, and changing an order's state rethrows LojaIntegradaExcecao as
 * LojaIntegradaApiExcecao.
 */
public class LojaIntegradaUtils {

    /** System property holding the API server address, e.g. http://127.0.0.1:8080 */
    public static final String PROPRIEDADE_URL = "lojaintegrada.api.url";

    private static final Gson GSON = new Gson();

    private final String url;
    private final String chaveLoja;
    private final String chaveAplicacao;
    private final HttpClient http = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(30)).build();

    public LojaIntegradaUtils(String chaveLoja, String chaveAplicacao) throws LojaIntegradaApiExcecao {
        String endereco = System.getProperty(PROPRIEDADE_URL);
        if (endereco == null || endereco.trim().isEmpty()) {
            throw new LojaIntegradaApiExcecao("Endereço da API da loja não configurado (propriedade " + PROPRIEDADE_URL + ").");
        }
        if (chaveLoja == null || chaveLoja.trim().isEmpty() || chaveAplicacao == null || chaveAplicacao.trim().isEmpty()) {
            throw new LojaIntegradaApiExcecao("Chave da loja e chave da aplicação são obrigatórias.");
        }
        this.url = endereco.trim().replaceAll("/+$", "");
        this.chaveLoja = chaveLoja.trim();
        this.chaveAplicacao = chaveAplicacao.trim();
    }

    public ClienteDTO clienteDetalhar(String clienteURL) throws LojaIntegradaApiExcecao, LojaIntegradaApiNaoAutorizadoExcecao, LojaIntegradaExcecao {
        return enviar("GET", clienteURL, null, ClienteDTO.class);
    }

    public CategoriaDTO categoriaDetalhar(Integer id) throws LojaIntegradaApiExcecao, LojaIntegradaApiNaoAutorizadoExcecao, LojaIntegradaExcecao {
        return enviar("GET", "categoria/" + id, null, CategoriaDTO.class);
    }

    public CategoriaDTO categoriaCadastrar(CategoriaDTO dto) throws LojaIntegradaApiExcecao, LojaIntegradaApiNaoAutorizadoExcecao, LojaIntegradaExcecao {
        return enviar("POST", "categoria", dto, CategoriaDTO.class);
    }

    public CategoriaDTO categoriaAtualizar(Integer id, CategoriaDTO dto) throws LojaIntegradaApiExcecao, LojaIntegradaApiNaoAutorizadoExcecao, LojaIntegradaExcecao {
        return enviar("PUT", "categoria/" + id, dto, CategoriaDTO.class);
    }

    public MarcaDTO marcaDetalhar(Integer id) throws LojaIntegradaApiExcecao, LojaIntegradaApiNaoAutorizadoExcecao, LojaIntegradaExcecao {
        return enviar("GET", "marca/" + id, null, MarcaDTO.class);
    }

    public MarcaDTO marcaCadastrar(MarcaDTO dto) throws LojaIntegradaApiExcecao, LojaIntegradaApiNaoAutorizadoExcecao, LojaIntegradaExcecao {
        return enviar("POST", "marca", dto, MarcaDTO.class);
    }

    public MarcaDTO marcaAtualizar(Integer id, MarcaDTO dto) throws LojaIntegradaApiExcecao, LojaIntegradaApiNaoAutorizadoExcecao, LojaIntegradaExcecao {
        return enviar("PUT", "marca/" + id, dto, MarcaDTO.class);
    }

    public ProdutoResponseDTO produtoCadastrar(ProdutoDTO dto) throws LojaIntegradaApiExcecao, LojaIntegradaApiNaoAutorizadoExcecao, LojaIntegradaExcecao {
        return enviar("POST", "produto", dto, ProdutoResponseDTO.class);
    }

    public ProdutoResponseDTO produtoAtualizar(Integer id, ProdutoDTO dto) throws LojaIntegradaApiExcecao, LojaIntegradaApiNaoAutorizadoExcecao, LojaIntegradaExcecao {
        return enviar("PUT", "produto/" + id, dto, ProdutoResponseDTO.class);
    }

    public ListaProdutoDTO produtoListarPorSku(String sku) throws LojaIntegradaApiExcecao, LojaIntegradaApiNaoAutorizadoExcecao, LojaIntegradaExcecao {
        ListaProdutoDTO lista = enviar("GET", "produto/?sku=" + URLEncoder.encode(sku, StandardCharsets.UTF_8), null, ListaProdutoDTO.class);
        return lista == null ? new ListaProdutoDTO() : lista;
    }

    public PrecoAtualizarDTO precoAtualizar(Integer id, PrecoAtualizarDTO dto) throws LojaIntegradaApiExcecao, LojaIntegradaApiNaoAutorizadoExcecao, LojaIntegradaExcecao {
        return enviar("PUT", "produto_preco/" + id, dto, PrecoAtualizarDTO.class);
    }

    public ProdutoEstoqueDTO estoqueProdutoAtualizar(Integer id, ProdutoEstoqueDTO dto) throws LojaIntegradaApiExcecao, LojaIntegradaApiNaoAutorizadoExcecao, LojaIntegradaExcecao {
        return enviar("PUT", "produto_estoque/" + id, dto, ProdutoEstoqueDTO.class);
    }

    /** The orders in the given state; none gives an empty list. */
    public PedidoListaDTO pedidoListarPorSituacao(int situacao) throws LojaIntegradaApiExcecao, LojaIntegradaApiNaoAutorizadoExcecao, LojaIntegradaExcecao {
        PedidoListaDTO lista = enviar("GET", "pedido/search/?situacao_id=" + situacao, null, PedidoListaDTO.class);
        if (lista == null) {
            return new PedidoListaDTO();
        }
        if (lista.getObjects() == null) {
            lista.setObjects(new PedidoListaDTO().getObjects());
        }
        return lista;
    }

    public PedidoDTO pedidoDetalhar(Integer numero) throws LojaIntegradaApiExcecao, LojaIntegradaApiNaoAutorizadoExcecao, LojaIntegradaExcecao {
        return enviar("GET", "pedido/" + numero, null, PedidoDTO.class);
    }

    public PedidoSituacaoDTO pedidoAtualizarSituacao(Integer numero, PedidoAlterarSituacaoDTO dto) throws LojaIntegradaApiExcecao, LojaIntegradaApiNaoAutorizadoExcecao {
        try {
            return enviar("PUT", "situacao/pedido/" + numero, dto, PedidoSituacaoDTO.class);
        } catch (LojaIntegradaExcecao e) {
            throw new LojaIntegradaApiExcecao(e.getMessage());
        }
    }

    /**
     * Sends one request. A resource is either a path under /api/v1/ or a resource URI given by the
     * API ("/api/v1/..."). 404 gives null; 401 and 403 mean the keys were refused; other errors carry
     * the API's message.
     */
    private <T> T enviar(String metodo, String recurso, Object corpo, Class<T> tipo)
            throws LojaIntegradaApiExcecao, LojaIntegradaApiNaoAutorizadoExcecao, LojaIntegradaExcecao {
        String caminho = recurso.startsWith("/") ? recurso : "/api/v1/" + recurso;
        HttpRequest.BodyPublisher publisher = corpo == null ? HttpRequest.BodyPublishers.noBody()
                : HttpRequest.BodyPublishers.ofString(GSON.toJson(corpo), StandardCharsets.UTF_8);
        HttpResponse<String> resposta;
        try {
            HttpRequest request = HttpRequest.newBuilder(URI.create(url + caminho))
                    .timeout(Duration.ofSeconds(60))
                    .header("Authorization", "chave_api " + chaveLoja + " aplicacao " + chaveAplicacao)
                    .header("Content-Type", "application/json")
                    .header("Accept", "application/json")
                    .method(metodo, publisher)
                    .build();
            resposta = http.send(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
        } catch (IOException | IllegalArgumentException e) {
            throw new LojaIntegradaExcecao("Falha ao acessar a API da loja: " + e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new LojaIntegradaExcecao("Acesso à API da loja interrompido.");
        }
        int status = resposta.statusCode();
        String texto = resposta.body();
        if (status == 404) {
            return null;
        }
        if (status == 401 || status == 403) {
            throw new LojaIntegradaApiNaoAutorizadoExcecao(mensagem(texto, "Acesso não autorizado pela API da loja."));
        }
        if (status >= 300) {
            throw new LojaIntegradaApiExcecao(mensagem(texto, "A API da loja respondeu " + status + "."));
        }
        if (texto == null || texto.trim().isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(texto, tipo);
        } catch (RuntimeException e) {
            throw new LojaIntegradaExcecao("Resposta da API da loja não pôde ser lida: " + e.getMessage());
        }
    }

    /** The error message of an error answer's JSON, else its text, else the given default. */
    private static String mensagem(String texto, String padrao) {
        if (texto == null || texto.trim().isEmpty()) {
            return padrao;
        }
        try {
            JsonElement json = JsonParser.parseString(texto);
            if (json.isJsonObject()) {
                JsonObject o = json.getAsJsonObject();
                for (String campo : new String[]{"error_message", "erro", "mensagem", "message", "detail"}) {
                    if (o.has(campo) && o.get(campo).isJsonPrimitive()) {
                        return o.get(campo).getAsString();
                    }
                }
            }
        } catch (RuntimeException e) {
            // not JSON: the text itself is the message
        }
        return texto.trim();
    }
}
