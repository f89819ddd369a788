/*
 * Looks up, filters and authenticates Usuario records, and publishes the authenticated user
 * through static fields of FormPrincipal. Each query method opens an EntityManager from
 * EntityManagerUtil into the manager field and runs a find, JPQL, native SQL or Hibernate Criteria
 * query. It then passes manager and session to FecharConexaoBancoDeDados.fechar in finally. When a
 * query throws NoResultException, ProcessandoRotina.fechar is called and null or an empty list is
 * returned; other errors become NegocioException. The three validar methods force ativo to true,
 * call filtrado, and fall back to an ADMIN account checked against the current time when no user
 * matches. They store the result in USUARIO_AUTENTICADO, USUARIO_AUTORIZACAO or
 * USUARIO_VALIDAR_PERMISSAO respectively.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Usuario;
import com.galrinia.repositorio.filtro.UsuarioFiltro;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;
import com.towel.time.DateUtils;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class UsuarioRepository {

    private static Logger logger = Logger.getLogger("UsuarioRepository");
    private EntityManager manager;
    private Session session;

    /**
     * Only sets the shared static logger level; no database work happens until a query method
     * runs.
     */
    public UsuarioRepository() {
        logger.setLevel(Level.INFO);
    }

    @SuppressWarnings("unchecked")
    public Usuario peloId(Long id) {
        try {
            // find returns null for an unknown id instead of throwing, so a missing user arrives
            // as null without passing through the NoResultException branch.
            manager = EntityManagerUtil.getEntityManager();
            Usuario usuario = manager.find(Usuario.class, id);
            manager.close();
            return usuario;
        } catch (NoResultException e) {
            ProcessandoRotina.fechar();
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    @SuppressWarnings("unchecked")
    public Usuario peloIdDeixandoManagerAberto(Long id) {
        try {
            // Same lookup as peloId; the manager is closed only by the fechar call in the finally
            // block.
            manager = EntityManagerUtil.getEntityManager();
            Usuario usuario = manager.find(Usuario.class, id);
            return usuario;
        } catch (NoResultException e) {
            ProcessandoRotina.fechar();
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    @SuppressWarnings("unchecked")
    public Usuario peloNome(String nome) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Usuario usuario = null;
            // username is compared exactly as stored. setMaxResults(1) lets getSingleResult take
            // the first row if several share a name, and no match returns null through the
            // NoResultException branch.
            usuario = (Usuario) manager.createQuery("select u from Usuario u WHERE u.username=:nomeUsuarioFiltro")
                    .setParameter("nomeUsuarioFiltro", nome)
                    .setMaxResults(1)
                    .getSingleResult();
            return usuario;
        } catch (NoResultException e) {
            ProcessandoRotina.fechar();
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public Usuario verificarAdmin() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Usuario usuario = null;
            // Matches only the row whose username is ADMIN and whose id is 1; if either differs,
            // the result is null.
            usuario = (Usuario) manager
                    .createQuery("select u from Usuario u WHERE u.username='ADMIN' AND id=1")
                    .setMaxResults(1)
                    .getSingleResult();
            return usuario;
        } catch (NoResultException e) {
            ProcessandoRotina.fechar();
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    @SuppressWarnings("unchecked")
    public Usuario filtrado(UsuarioFiltro filtro) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Usuario.class);
            // The alias on funcionario makes f.cpf usable below. As a Criteria alias it is an
            // inner join, so users without a funcionario are never returned.
            criteria.createAlias("funcionario", "f");
            // id takes precedence over nome: when an id is given, the username is not checked at
            // all.
            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            } else if (StringUtils.isNotBlank(filtro.getNome())) {
                criteria.add(Restrictions.eq("username", filtro.getNome()));
            }
            // The password is compared exactly to the stored value; a blank senha adds no password
            // condition.
            if (StringUtils.isNotBlank(filtro.getSenha())) {
                criteria.add(Restrictions.eq("password", filtro.getSenha()));
            }

            // A blank cpf adds no condition; otherwise the linked funcionario's cpf must equal it
            // exactly.
            if (StringUtils.isNotBlank(filtro.getCpfCnpj())) {
                criteria.add(Restrictions.eq("f.cpf", filtro.getCpfCnpj()));
            }
            // ativo is always applied from the filter's primitive flag, and the validar methods
            // set it to true before calling.
            criteria.add(Restrictions.eq("ativo", filtro.isAtivo()));

            // With one row as the limit, uniqueResult returns the first match instead of failing
            // on several. With no match it returns null rather than throwing NoResultException.
            criteria.setMaxResults(1);
            Usuario usuario = (Usuario) criteria
                    .setCacheable(true)
                    .uniqueResult();

            return usuario;
        } catch (NoResultException e) {
            ProcessandoRotina.fechar();
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    @SuppressWarnings("unchecked")
    public List<Usuario> filtrados(UsuarioFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Usuario.class);
            // Conditions combine with AND, so an id together with a name must satisfy both.
            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }
            if (Boolean.valueOf(filtro.isAtivo()) != null) {
                criteria.add(Restrictions.eq("ativo", filtro.isAtivo()));
            }

            // The name is a case-insensitive substring match on username, so "ana" matches
            // "MARIANA".
            if (StringUtils.isNotBlank(filtro.getNome())) {
                criteria.add(Restrictions.ilike("username", filtro.getNome(), MatchMode.ANYWHERE));
            }
            // At most 50 users are returned, sorted by username ascending and marked cacheable.
            criteria.setMaxResults(50);
            List<Usuario> usuarios = criteria
                    .addOrder(Order.asc("username"))
                    .setCacheable(true)
                    .list();
            return usuarios;
        } catch (NoResultException e) {
            ProcessandoRotina.fechar();
            return new ArrayList<Usuario>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    @SuppressWarnings("unchecked")
    public List<Usuario> filtradosCadastro(UsuarioFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Usuario.class);
            // Same as filtrados but without the ativo condition, so inactive users are listed too,
            // still capped at 50 and ordered by username.
            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }

            if (StringUtils.isNotBlank(filtro.getNome())) {
                criteria.add(Restrictions.ilike("username", filtro.getNome(), MatchMode.ANYWHERE));
            }
            criteria.setMaxResults(50);
            List<Usuario> usuarios = criteria
                    .addOrder(Order.asc("username"))
                    .setCacheable(true)
                    .list();
            return usuarios;
        } catch (NoResultException e) {
            ProcessandoRotina.fechar();
            return new ArrayList<Usuario>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    /**
     * Returns true and logs the user in when filtrado finds an active user matching the filter;
     * otherwise it may try the ADMIN fallback. Every failure path shows a message dialog and
     * returns false.
     */
    public boolean validar(UsuarioFiltro filtro) throws Exception {
        boolean result = false;
        Usuario usuarioAdmin = null;
        Usuario usuario = null;
        // This mutates the caller's filter, so ativo stays true on that object after the call.
        filtro.setAtivo(Boolean.TRUE);
        usuario = filtrado(filtro);
        if (usuario == null) {
            // The fallback name starts as ADMIN, then takes the filter's nome or, failing that,
            // its id as text. For example, a null nome with id 1 gives "1", which also counts as
            // an admin login below.
            String nome = "ADMIN";
            if (filtro.getNome() != null) {
                nome = filtro.getNome();
            }else if(filtro.getId() != null){
               nome =String.valueOf(filtro.getId());
            }
            // Only the names ADMIN, in any case, or the id 1 reach the admin check; any other name
            // shows the not-found message and returns false.
            if (nome.toUpperCase().equalsIgnoreCase("ADMIN") || nome.toUpperCase().equalsIgnoreCase("1")) {

                usuarioAdmin = verificarAdmin();
                // If no ADMIN row with id 1 exists, no message is shown and false is returned.
                if (usuarioAdmin != null) {
                    // a senha do ADMIN corresponde a data e hora atuais (ddMMyyyyHH)
                    if (filtro.senhaDescripto().toUpperCase().equalsIgnoreCase(DateUtils.format(new Date(), "ddMMyyyyHH"))) {
                        // The decrypted password is compared ignoring case, so the accepted value
                        // changes when the hour changes; the admin's stored password is never
                        // consulted.
                        confirmarAutenticao(usuarioAdmin);
                        result = true;
                    } else {
                        MensagemUtil.mensagemGrande("<br/>Nenhum usuário com esse login foi encontrado na base de dados<br/>"
                                + "Por favor verifique o nome de usuário e tente novamente.");
                    }
                }

            } else {
                MensagemUtil.mensagemGrande("Nenhum usuário com esse login foi encontrado na base de dados<br/>"
                        + "Por favor verifique o nome de usuário e tente novamente.");
            }
        } else {
            confirmarAutenticao(usuario);
            result = true;
        }
        return result;
    }

    /**
     * Writes the user and its funcionario's empresa into static FormPrincipal fields shared by the
     * whole interface, so usuario must have a funcionario or getEmpresa throws. The label shows
     * the uppercased username in red and the login moment as dd/MM/yyyy HH:mm:ss, each part except
     * the year left-padded to two digits, e.g. hour 9 becomes "09". verificarConfiguracoes and
     * verificaNivelUsuario run only after the user and company fields are assigned.
     */
    private void confirmarAutenticao(Usuario usuario) {
        System.out.println("senha autenticada com sucesso...");
        FormPrincipal.USUARIO_AUTENTICADO = usuario;
        FormPrincipal.EMPRESA = usuario.getFuncionario().getEmpresa();
        FormPrincipal.lbUsuario.setText("<html><font color=\"red\"><b>"
                + usuario.getUsername().toUpperCase()
                + "</b></font>"
                + " - "
                + StringUtils.leftPad(String.valueOf(LocalDateTime.now().getDayOfMonth()), 2, "0")
                + "/"
                + StringUtils.leftPad(String.valueOf(LocalDateTime.now().getMonth().getValue()), 2, "0")
                + "/"
                + LocalDateTime.now().getYear()
                + " "
                + StringUtils.leftPad(String.valueOf(LocalDateTime.now().getHour()), 2, "0")
                + ":"
                + StringUtils.leftPad(String.valueOf(LocalDateTime.now().getMinute()), 2, "0")
                + ":"
                + StringUtils.leftPad(String.valueOf(LocalDateTime.now().getSecond()), 2, "0")
                + "</html>");
        FormPrincipal.lbUsuario.repaint();
        FormPrincipal.verificarConfiguracoes();
        FormPrincipal.getInstancia().verificaNivelUsuario();
    }

    /**
     * Same lookup and admin fallback as validar, but success only sets
     * FormPrincipal.USUARIO_AUTORIZACAO and leaves the logged-in user and label untouched. Only a
     * nome equal to ADMIN reaches the fallback; a null nome throws NullPointerException at
     * toUpperCase.
     */
    public boolean validarProcesso(UsuarioFiltro filtro) throws Exception {
        boolean result = false;
        filtro.setAtivo(Boolean.TRUE);
        Usuario usuario = filtrado(filtro);
        if (usuario == null) {

            if (filtro.getNome().toUpperCase().equalsIgnoreCase("ADMIN")) {
                Usuario usuarioAdmin = verificarAdmin();
                if (filtro.senhaDescripto().toUpperCase().equalsIgnoreCase(DateUtils.format(new Date(), "ddMMyyyyHH"))) {
                    FormPrincipal.USUARIO_AUTORIZACAO = usuarioAdmin;
                    result = true;
                } else {
                    MensagemUtil.mensagemGrande("<br/>Nenhum usuário com esse login foi encontrado na base de dados<br/>"
                            + "Por favor verifique o nome de usuário e tente novamente.");
                }
            } else {
                MensagemUtil.mensagemGrande("Nenhum usuário com esse login foi encontrado na base de dados<br/>"
                        + "Por favor verifique o nome de usuário e tente novamente.");
            }
        } else {
            System.out.println("senha autenticada com sucesso...");
            FormPrincipal.USUARIO_AUTORIZACAO = usuario;
            result = true;
        }
        return result;
    }

    /**
     * Mirrors validarProcesso, writing the matched or admin user to
     * FormPrincipal.USUARIO_VALIDAR_PERMISSAO instead.
     */
    public boolean validarProcessoUsuario(UsuarioFiltro filtro) throws Exception {
        boolean result = false;
        filtro.setAtivo(Boolean.TRUE);
        Usuario usuario = filtrado(filtro);
        if (usuario == null) {

            if (filtro.getNome().toUpperCase().equalsIgnoreCase("ADMIN")) {
                Usuario usuarioAdmin = verificarAdmin();
                if (filtro.senhaDescripto().toUpperCase().equalsIgnoreCase(DateUtils.format(new Date(), "ddMMyyyyHH"))) {
                    FormPrincipal.USUARIO_VALIDAR_PERMISSAO = usuarioAdmin;
                    result = true;
                } else {
                    MensagemUtil.mensagemGrande("<br/>Nenhum usuário com esse login foi encontrado na base de dados<br/>"
                            + "Por favor verifique o nome de usuário e tente novamente.");
                }
            } else {
                MensagemUtil.mensagemGrande("Nenhum usuário com esse login foi encontrado na base de dados<br/>"
                        + "Por favor verifique o nome de usuário e tente novamente.");
            }
        } else {
            System.out.println("senha autenticada com sucesso...");
            FormPrincipal.USUARIO_VALIDAR_PERMISSAO = usuario;
            result = true;
        }
        return result;
    }

    /**
     * Loads by id through a cacheable JPQL query rather than find, so the query cache can serve
     * it; an unknown id returns null through the NoResultException branch.
     */
    public Usuario comUsuarioVendedor(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Usuario usuario = new Usuario();
            usuario = (Usuario) manager
                    .createQuery("select u from Usuario u WHERE u.id=:idUsuario")
                    .setParameter("idUsuario", id)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(1)
                    .getSingleResult();
            manager.close();
            return usuario;
        } catch (NoResultException e) {
            ProcessandoRotina.fechar();
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    @SuppressWarnings("unchecked")
    public List<Usuario> vendedores(String nomeFuncionario) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Usuario> usuarios = new ArrayList<>();
            try {
                usuarios = manager
                        .createQuery("select u from Usuario u WHERE u.ativo=true AND (u.funcionario.nomeFantasia LIKE :nomeFiltro OR CAST(id as string)=:nomeFiltro2) AND u.vendedor=true")
                        .setParameter("nomeFiltro", "%" + nomeFuncionario.toUpperCase() + "%")
                        .setParameter("nomeFiltro2", nomeFuncionario.toUpperCase())
                        .setHint("org.hibernate.cacheable", Boolean.TRUE)
                        .getResultList();
            } catch (NoResultException e) {
                e.printStackTrace();
            }
            return usuarios;
        } catch (NoResultException e) {
            ProcessandoRotina.fechar();
            return new ArrayList<Usuario>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    @SuppressWarnings("unchecked")
    public List<Usuario> findAllVendedores() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Usuario> usuarios = new ArrayList<>();
            usuarios = manager
                    .createQuery("select u from Usuario u WHERE u.ativo=true AND u.vendedor=true ORDER BY username")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return usuarios;
        } catch (NoResultException e) {
            ProcessandoRotina.fechar();
            return new ArrayList<Usuario>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    @SuppressWarnings("unchecked")
    public List<Usuario> vendedoresAndCaixa(String nomeFuncionario) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Usuario> usuarios = new ArrayList<>();
            usuarios = manager
                    .createQuery("select u from Usuario u WHERE u.ativo=true AND u.funcionario.nomeFantasia LIKE :nomeFiltro")
                    .setParameter("nomeFiltro", "%" + nomeFuncionario.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return usuarios;
        } catch (NoResultException e) {
            ProcessandoRotina.fechar();
            return new ArrayList<Usuario>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    @SuppressWarnings("unchecked")
    public List<Usuario> ativos() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Usuario> usuarios = new ArrayList<>();

            usuarios = manager
                    .createQuery("select u from Usuario u WHERE u.ativo=true ORDER BY u.username")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();

            return usuarios;
        } catch (NoResultException e) {
            ProcessandoRotina.fechar();
            return new ArrayList<Usuario>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    @SuppressWarnings("unchecked")
    public List<Usuario> ativosERP() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Usuario> usuarios = new ArrayList<>();

            usuarios = manager
                    .createQuery("select u from Usuario u WHERE u.ativo=true AND usuarioAtivoAcessoMobile=false ORDER BY u.username")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();

            return usuarios;
        } catch (NoResultException e) {
            ProcessandoRotina.fechar();
            return new ArrayList<Usuario>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }
    @SuppressWarnings({ "unchecked", "rawtypes" })
	public Usuario usuarioAdmPorCpf(String cpf){
    	 try {
             manager = EntityManagerUtil.getEntityManager();
             Usuario usuario = null;
             usuario   = (Usuario)manager
            		 .createNativeQuery("SELECT  * FROM usuario AS u      INNER JOIN         usuario_grupo AS ug              ON u.idusuario_grupo=ug.id      INNER JOIN         funcionario AS f              ON f.id=u.idfuncionario      WHERE         f.cpf=:cpfUsuario         AND ug.venda_liberar_desconto=true ", Usuario.class)
            		 .setParameter("cpfUsuario", cpf)
            		 .setHint("org.hibernate.cacheable", Boolean.TRUE)
            		 .setMaxResults(1)
            		 .getSingleResult();

             return usuario;
         } catch (NoResultException e) {
             ProcessandoRotina.fechar();
             return null;
         } catch (Exception ex) {
             throw new NegocioException(ex.getMessage());
         } finally {
        	 FecharConexaoBancoDeDados.fechar(manager, session);
         }
    }

}
